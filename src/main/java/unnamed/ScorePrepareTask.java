/*
 * Polls a score WebView until it is attached and laid out, then answers the prepare; past the
 * deadline it answers view_not_ready.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.webkit.WebView;

/**
 * Rechecks a score WebView every 50 ms on the helper's handler until it is both attached to a
 * window and laid out. Then it reports with a null message; once SystemClock.uptimeMillis reaches
 * deadline, it reports a timeout message instead. Both outcomes go through
 * AudioRouteHelper.reportWebViewState, with the counter, holder and result shared with
 * ScoreCheckTask.
 */
public final class ScorePrepareTask implements Runnable {
    public final WebView webView;
    public final long deadline;
    public final AudioRouteHelper helper;
    public final ScoreRunnableHolder holder;
    public final ScoreCounter counter;
    public final ChannelResult result;
    public final boolean software;

    public ScorePrepareTask(WebView webView, long deadline, AudioRouteHelper helper, ScoreRunnableHolder holder, ScoreCounter counter, ChannelResult result, boolean software) {
        this.webView = webView;
        this.deadline = deadline;
        this.helper = helper;
        this.holder = holder;
        this.counter = counter;
        this.result = result;
        this.software = software;
    }

    @Override
    public void run() {
        if (webView.isAttachedToWindow() && webView.isLaidOut()) {
            AudioRouteHelper.reportWebViewState(counter, helper, holder, webView, result, software, null);
        } else if (SystemClock.uptimeMillis() >= deadline) {
            AudioRouteHelper.reportWebViewState(counter, helper, holder, webView, result, software, "Score WebView was not ready in time");
        } else {
            ((Handler) helper.handler).postDelayed(this, 50L);
        }
    }
}
