/*
 * Hosts a renderer; its core holds the dispatcher through which the renderer's events reach
 * player listeners.
 */
package unnamed;

public final class RendererHost {
    public final Core core;

    public RendererHost(Core core) {
        this.core = core;
    }

    public static final class Core {
        public final EventDispatcher eventDispatcher;

        public Core(EventDispatcher eventDispatcher) {
            this.eventDispatcher = eventDispatcher;
        }
    }
}
