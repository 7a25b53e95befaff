/*
 * Stand-in for Flutter's FlutterActivity: builds an engine on create, hands it to
 * configureFlutterEngine, and to cleanUpFlutterEngine on destroy. No Flutter view is shown.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public EngineHandle engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new EngineHandle();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(engine));
        configureFlutterEngine(engine);
    }

    @Override
    protected void onDestroy() {
        cleanUpFlutterEngine(engine);
        super.onDestroy();
    }

    /** The app's hook to register its channels and plug-ins. */
    public void configureFlutterEngine(EngineHandle engine) {
    }

    /** The app's hook to release what configureFlutterEngine set up. */
    public void cleanUpFlutterEngine(EngineHandle engine) {
    }
}
