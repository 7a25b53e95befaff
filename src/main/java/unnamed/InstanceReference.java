/*
 * An instance's identifier in the webview plug-in's instance manager.
 */
package unnamed;

public final class InstanceReference {
    public final long identifier;

    public InstanceReference(long identifier) {
        this.identifier = identifier;
    }
}
