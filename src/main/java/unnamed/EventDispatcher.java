/*
 * A set of listeners and a queue of delivery tasks, used on the looper of handlerHolder. Callers
 * raise pendingCount for each task they enqueue; flush runs the queue and counts them down.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is delivered.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final HandlerHolder handlerHolder;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int pendingCount;
    public boolean flushing;

    public EventDispatcher(HandlerHolder handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    public void enqueue(Runnable task) {
        this.queue.add(task);
    }

    /**
     * A flush started by a listener during delivery leaves its tasks to the running flush, so
     * events still reach every listener in the order they were queued. The value is the one the
     * caller's event carries; the queued tasks already hold it, so it is not kept here.
     */
    public void flush(int value) {
        if (this.flushing) {
            return;
        }
        this.flushing = true;
        try {
            Runnable task;
            while ((task = this.queue.poll()) != null) {
                this.pendingCount--;
                task.run();
            }
        } finally {
            this.flushing = false;
        }
    }
}
