/*
 * A task over two objects, picked by kind. Kind 6, the only one, delivers the second, a
 * ListenerEvent, to every listener of the first, an EventDispatcher.
 */
package unnamed;

public final class PairedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ListenerEvent event = (ListenerEvent) this.second;
        for (Object listener : ((EventDispatcher) this.first).listeners) {
            event.invoke(listener);
        }
    }
}
