/*
 * Brings together what a biometric unlock needs: the context, the vault of the encrypted key that
 * an authenticated cipher opens, and the prompt settings. Failures go back to the caller's
 * ResultCallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class BiometricCoordinator {
    public final Context context;
    public final KeyVault keyVault;
    public final Settings settings;

    public BiometricCoordinator(Context context, KeyVault keyVault, Settings settings) {
        this.context = context;
        this.keyVault = keyVault;
        this.settings = settings;
    }

    /**
     * The MessageLink was built for the ResultCallback waiting on this unlock, so the failure goes
     * to it, with message naming the failed step and e as the cause.
     */
    public void reportFailure(PlatformHost host, MessageLink link, Exception e, String message) {
        ((ResultCallback) link.owner).onError(new Exception(message, e));
    }

    /**
     * Keeps the encrypted key as Base64 in a private preferences file; only a cipher from a
     * successful authentication can decrypt it.
     */
    public static final class KeyVault {
        public final String prefsName;
        public final String entryName;

        public KeyVault(String prefsName, String entryName) {
            this.prefsName = prefsName;
            this.entryName = entryName;
        }

        public byte[] decrypt(Context context, Cipher cipher) throws Exception {
            SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
            String stored = prefs.getString(this.entryName, null);
            if (stored == null) {
                throw new IllegalStateException("No encrypted key stored under " + this.entryName);
            }
            return cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP));
        }
    }

    /**
     * The prompt settings; snapshot gives a copy that later changes don't reach.
     */
    public static final class Settings {
        public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

        public Map<String, Object> snapshot() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(this.values));
        }
    }
}
