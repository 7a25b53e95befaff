/*
 * Takes events one at a time.
 */
package unnamed;

public interface EventConsumer {
    void accept(Object event);
}
