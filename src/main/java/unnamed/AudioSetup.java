/*
 * The audio setup the player uses, handed to listeners as it is.
 */
package unnamed;

public final class AudioSetup {
}
