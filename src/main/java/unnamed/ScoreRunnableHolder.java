/*
 * Gives a score prepare's tasks the posted prepare task, so it can be removed from the handler.
 */
package unnamed;

public final class ScoreRunnableHolder {
    public Object task;
}
