/*
 * A WebViewClient that Dart created, with the registrar it reports through.
 */
package unnamed;

public final class ApiCallback {
    public final ApiHolder holder;

    public ApiCallback(ApiHolder holder) {
        this.holder = holder;
    }
}
