/*
 * A DownloadListener that Dart created, with the registrar it reports through.
 */
package unnamed;

public final class HostCallback {
    public final ApiHolder holder;

    public HostCallback(ApiHolder holder) {
        this.holder = holder;
    }
}
