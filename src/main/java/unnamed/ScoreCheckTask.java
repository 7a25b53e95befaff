/*
 * The pending end of a score prepare: closing or cancelling it answers the prepare as cancelled.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Lets both pending-prepare interfaces end a score prepare through one path: close passes the
 * fields it shares with the prepare's other tasks to AudioRouteHelper.reportWebViewState, with a
 * cancellation message.
 */
public final class ScoreCheckTask implements ScoreHandle, PendingJob {
    public final ScoreCounter counter;
    public final AudioRouteHelper helper;
    public final ScoreRunnableHolder holder;
    public final WebView webView;
    public final ChannelResult result;
    public final boolean software;

    public ScoreCheckTask(ScoreCounter counter, AudioRouteHelper helper, ScoreRunnableHolder holder, WebView webView, ChannelResult result, boolean software) {
        this.counter = counter;
        this.helper = helper;
        this.holder = holder;
        this.webView = webView;
        this.result = result;
        this.software = software;
    }

    @Override
    public void close() {
        AudioRouteHelper.reportWebViewState(counter, helper, holder, webView, result, software, "Score WebView prepare was cancelled");
    }

    @Override
    public void cancel() {
        // Cancel defers to close, so a job cancelled by the helper's release and a handle closed
        // by a later prepare end the same way.
        close();
    }
}
