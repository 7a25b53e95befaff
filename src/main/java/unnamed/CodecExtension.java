/*
 * Extra codec behaviour chosen by the configuration; the adapter only keeps it.
 */
package unnamed;

public interface CodecExtension {
}
