/*
 * Told whether the framework handled a key event.
 */
package unnamed;

public interface KeyEventResponder {
    void onHandled(boolean handled);
}
