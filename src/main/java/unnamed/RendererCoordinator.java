/*
 * Keeps the renderer slots and the analytics sink that hears about what happens to them.
 */
package unnamed;

public final class RendererCoordinator {
    public final AnalyticsSink analytics;
    public final Slot[] slots;

    public RendererCoordinator(AnalyticsSink analytics, Slot[] slots) {
        this.analytics = analytics;
        this.slots = slots;
    }

    public static final class Slot {
        public final Renderer renderer;

        public Slot(Renderer renderer) {
            this.renderer = renderer;
        }
    }

    public interface Renderer {
        /**
         * Returns the renderer to the state it had before it was enabled.
         */
        void reset();
    }
}
