/*
 * The text items of one timed event.
 */
package unnamed;

import java.util.List;

public final class EventItems {
    public final List<String> texts;

    public EventItems(List<String> texts) {
        this.texts = texts;
    }
}
