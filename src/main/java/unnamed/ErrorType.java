/*
 * The SSL error kinds Dart names, in the order of SslError's constants; UNKNOWN has none.
 */
package unnamed;

public enum ErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
