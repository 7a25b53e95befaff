/*
 * The app-update task's foreground state: MainActivity clears active on pause and sets it on
 * resume. onInactive is the hook for work that stops when the app leaves the foreground; this
 * base has none.
 */
package unnamed;

public class UpdateTask {
    public boolean active;

    public void onInactive() {
    }
}
