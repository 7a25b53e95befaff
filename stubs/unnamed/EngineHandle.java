/*
 * Stand-in for the Flutter engine: its Dart executor's messenger, its plug-in registry and its
 * platform channel. The engine itself (Dart VM, renderer) is not rebuilt.
 */
package unnamed;

import java.util.HashMap;

public final class EngineHandle {
    public static final class Executor {
        public final MessageLink messenger;

        Executor(MessageLink messenger) {
            this.messenger = messenger;
        }
    }

    public static final class Registry {
        public final HashMap<Class, Object> plugins = new HashMap<>();
    }

    public final Executor executor = new Executor(new MessageLink(this));
    public final Registry registry = new Registry();
    public final PlatformHost platformHost = new PlatformHost(executor.messenger);
}
