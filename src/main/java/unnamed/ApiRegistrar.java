/*
 * The webview plug-in's registrar; api is its instance manager.
 */
package unnamed;

public final class ApiRegistrar {
    public final Api api = new Api();
}
