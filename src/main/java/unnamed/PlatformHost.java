/*
 * Two roles, by constructor: Flutter's platform channel (flutter/platform) on an engine's
 * messenger, or the biometric prompt's host, holding the context and a settings snapshot.
 */
package unnamed;

import android.content.Context;

public final class PlatformHost {
    public final Object channel;
    public final Context context;
    public final Object settings;

    public PlatformHost(MessageLink messenger) {
        this.channel = new ChannelBridge(messenger, "flutter/platform", 1);
        this.context = null;
        this.settings = null;
    }

    public PlatformHost(Context context, Object settingsSnapshot) {
        this.channel = null;
        this.context = context;
        this.settings = settingsSnapshot;
    }
}
