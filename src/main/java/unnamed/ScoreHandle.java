/*
 * A pending score prepare, closed by a later prepare or a release of the same view.
 */
package unnamed;

public interface ScoreHandle {
    void close();
}
