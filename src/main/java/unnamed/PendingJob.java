/*
 * A pending job that the helper's release cancels.
 */
package unnamed;

public interface PendingJob {
    void cancel();
}
