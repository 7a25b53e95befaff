/*
 * Parsing that answers null instead of throwing.
 */
package unnamed;

public final class Numbers {
    /** "120" gives 120; "", "12a" or an out-of-range value give null. */
    public static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
