/*
 * Relays audio sink events to the renderer host they belong to.
 */
package unnamed;

public final class AudioSinkRelay {
    public final RendererHost host;

    public AudioSinkRelay(RendererHost host) {
        this.host = host;
    }
}
