/*
 * Stands in for the media player engine's player interface (not this project): the playback state
 * AudioRouteHelper.findCurrentPeriod reads.
 */
package unnamed;

public interface PlayerApi {
    MediaTimeline getTimeline();

    int getCurrentPeriodIndex();

    boolean isPlayingAd();

    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInAdGroup();

    long getCurrentPosition();
}
