/*
 * Stand-in for the Flutter platform plug-in's system UI listener: tells Dart, on the platform
 * channel, whether the system bars became visible.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final EngineHandle host;

    public SystemUiVisibilityListener(EngineHandle host) {
        this.host = host;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(visibility, 3, this));
    }
}
