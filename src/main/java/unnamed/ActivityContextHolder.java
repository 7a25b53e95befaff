/*
 * Holds the activity whose context MainActivity's resume housekeeping uses.
 */
package unnamed;

import android.app.Activity;

public final class ActivityContextHolder {
    public final Object activity;

    public ActivityContextHolder(Activity activity) {
        this.activity = activity;
    }
}
