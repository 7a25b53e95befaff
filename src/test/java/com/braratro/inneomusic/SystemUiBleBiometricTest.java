/*
 * Holds three independent checks. The decor view of a started MainActivity reports system UI
 * visibility changes, and the test records what reaches the Dart side of flutter/platform. A
 * BleAdvertiser is run through TaskRunnable with start failure codes. A CodecSession is handed a
 * biometric AuthenticationResult whose cipher either matches the key the stored value was
 * encrypted with or does not.
 */
package com.braratro.inneomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdvertiseState;
import unnamed.BiometricCoordinator;
import unnamed.BleAdvertiser;
import unnamed.ChannelCall;
import unnamed.CodecSession;
import unnamed.MessageLink;
import unnamed.ResultCallback;
import unnamed.TaskRunnable;

/** System UI changes to Dart, BLE advertising failures, and the biometric key decrypt. */
@RunWith(RobolectricTestRunner.class)
public class SystemUiBleBiometricTest {
    /** Visibility without bit 4 tells Dart the bars show, with it that they hide. */
    @Test
    public void systemUiChangeReachesDart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageLink link = activity.engine.executor.messenger;
        List<Object> seen = new ArrayList<>();
        // Registers a listener on the link's dartSide for flutter/platform, recording each
        // ChannelCall as its subject followed by its arguments.
        link.dartSide.put("flutter/platform", m -> seen.add(((ChannelCall) m).subject + "" + ((ChannelCall) m).arguments));
        // 2 has the bit of value 4 clear, so the bars show and true is sent; 6 has it set, so
        // false is sent.
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(2);
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(6);
        // The messages are posted to the main looper and only arrive after it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SystemChrome.systemUIChange[true], SystemChrome.systemUIChange[false]]", seen.toString());
    }

    /** A failed start cleans up, sets ERROR and names the code. */
    @Test
    public void advertisingFailureNamesCode() {
        List<Object> seen = new ArrayList<>();
        BleAdvertiser ble = new BleAdvertiser(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class)
                .getAdapter().getBluetoothLeAdvertiser(), (state, message, done) -> seen.add(state + " " + message + " " + done.invoke(null)));
        for (int code : new int[] {1, 5, 42}) {
            // A callback is set before each run, so the assertion below shows the failure path
            // clears it.
            ble.callback = new AdvertiseCallback() {};
            new TaskRunnable(code, 4, ble).run();
            assertNull(ble.callback);
        }
        // Codes 1 and 5 get fixed texts; 42 has none, so the message names it by number.
        assertEquals("[ERROR Data too large INSTANCE, ERROR Feature unsupported INSTANCE, ERROR Failed to start advertising: 42 INSTANCE]", seen.toString());
        assertEquals(AdvertiseState.ERROR, ble.state);
    }

    /** The authenticated cipher opens the stored key; a wrong key fails to the callback. */
    @Test
    public void decryptHandsKeyOrFailureOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Cipher enc = Cipher.getInstance("AES");
        enc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
        // Stores "secret", AES-encrypted and Base64-encoded with flag 2 (NO_WRAP), under
        // preference file p and key k, where KeyVault("p", "k") reads it.
        context.getSharedPreferences("p", 0).edit().putString("k", Base64.encodeToString(enc.doFinal("secret".getBytes()), 2)).commit();
        // Key byte 0 gives the same key the value was encrypted with, so the decrypted bytes read
        // back as secret.
        assertEquals("secret", decrypt(0, false));
        // Key byte 1 gives a different key. The older path wraps the failure in a fixed message,
        // while useNewApi passes the BadPaddingException on as it is.
        assertEquals("Biometric key decrypt failed after successful authentication", ((Exception) decrypt(1, false)).getMessage());
        assertEquals("javax.crypto.BadPaddingException", decrypt(1, true).getClass().getName());
    }

    Object decrypt(int key, boolean useNewApi) throws Exception {
        Object[] got = new Object[1];
        // The session is filled in field by field: useNewApi picks the path, callback receives the
        // outcome, and threads carries the coordinator with the preference location.
        CodecSession session = new CodecSession();
        session.useNewApi = useNewApi;
        session.callback = new ResultCallback() {
            @Override public void onSuccess(Object value) { got[0] = new String((byte[]) value); }

            @Override public void onError(Exception exception) { got[0] = exception; }
        };
        session.threads = new BiometricCoordinator(RuntimeEnvironment.getApplication(), new BiometricCoordinator.KeyVault("p", "k"), new BiometricCoordinator.Settings());
        Cipher dec = Cipher.getInstance("AES");
        dec.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[] {(byte) key, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "AES"));
        // onSuccess decrypts with the cipher inside the result; the second argument is the
        // authentication type.
        session.onSuccess(new BiometricPrompt.AuthenticationResult(new BiometricPrompt.CryptoObject(dec), 2));
        // got[0] is read straight after onSuccess, so the callback must already have run by then.
        return got[0];
    }
}
