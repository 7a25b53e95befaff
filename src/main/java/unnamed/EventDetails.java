/*
 * Details of one player event, handed to listeners as they are.
 */
package unnamed;

public final class EventDetails {
}
