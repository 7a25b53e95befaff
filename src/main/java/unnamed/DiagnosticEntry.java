/*
 * One key and value of a diagnostic map answered to Dart.
 */
package unnamed;

public final class DiagnosticEntry {
    public final String key;
    public final Object value;

    public DiagnosticEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
