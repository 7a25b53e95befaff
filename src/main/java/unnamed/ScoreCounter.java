/*
 * Shared by a score prepare's tasks: set once the prepare has been answered.
 */
package unnamed;

public final class ScoreCounter {
    public boolean done;
}
