/*
 * A listener event carrying one int value; kind picks the listener method, and kind 3, the only
 * one, is PlayerListener.onIntEvent.
 */
package unnamed;

public final class IntEventTask implements ListenerEvent {
    public final int value;
    public final int kind;

    public IntEventTask(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onIntEvent(this.value);
    }
}
