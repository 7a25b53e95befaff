/*
 * One analytics event; kind says which.
 */
package unnamed;

public final class AnalyticsEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
