/*
 * Takes analytics events: each is stamped with the event time the sink gives and a flag naming
 * the event.
 */
package unnamed;

public interface AnalyticsSink {
    long currentEventTime();

    void send(long eventTime, int flag, AnalyticsEvent event);
}
