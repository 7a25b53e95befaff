/*
 * Stands in for the media player engine's player (not this project): its user sets the timeline,
 * current period index, ad state and position in the public fields, and the getters return them.
 */
package unnamed;

public final class PlayerEngine implements PlayerApi {
    public MediaTimeline timeline = new MediaTimeline();
    public int currentPeriodIndex;
    public boolean playingAd;
    /**
     * -1 while content plays, as when no ad is playing.
     */
    public int currentAdGroupIndex = -1;
    public int currentAdIndexInAdGroup = -1;
    public long currentPositionMs;

    @Override
    public MediaTimeline getTimeline() {
        return this.timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return this.currentPeriodIndex;
    }

    @Override
    public boolean isPlayingAd() {
        return this.playingAd;
    }

    @Override
    public int getCurrentAdGroupIndex() {
        return this.currentAdGroupIndex;
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        return this.currentAdIndexInAdGroup;
    }

    @Override
    public long getCurrentPosition() {
        return this.currentPositionMs;
    }
}
