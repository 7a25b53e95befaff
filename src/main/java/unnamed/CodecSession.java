/*
 * Acts in one of three roles depending on what its fields hold. As a codec factory, callback and
 * threads supply HandlerThreads. As a bounds accumulator, callback is a 4x4 matrix and threads a
 * min/max array. As a biometric result callback, it decrypts a key and forwards the outcome to
 * callback. useNewApi switches the behavior in each role.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import java.io.IOException;

public final class CodecSession implements CodecFactory, ResultCallback {
    public boolean useNewApi;
    public Object callback;
    public Object threads;

    @Override
    public CodecAdapter createCodec(AudioRouteHelper configInfo) throws IOException {
        CodecAdapter asyncCodec = null;
        MediaCodec codec = null;
        String codecName = ((CodecInfo) configInfo.owner).name;
        try {
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            int configureFlags;
            BufferEnqueuer enqueuer;
            if (this.useNewApi && Build.VERSION.SDK_INT >= 36) {
                configureFlags = MediaCodec.CONFIGURE_FLAG_USE_CRYPTO_ASYNC;
                enqueuer = new IndexedWrapper(11, codec);
            } else {
                configureFlags = 0;
                enqueuer = new ThreadedEnqueuer(codec, ((ThreadSupplier) this.threads).get());
            }
            asyncCodec = new CodecAdapter(codec, ((ThreadSupplier) this.callback).get(), enqueuer, (CodecExtension) configInfo.extra);
            Trace.endSection();
            Surface surface = (Surface) configInfo.entries;
            // With no output surface, a codec that supports detached surfaces on API 35 or later
            // gets the detached surface flag added.
            if (surface == null && ((CodecInfo) configInfo.owner).detachedSurfaceSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                configureFlags |= MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE;
            }
            CodecAdapter.configure(asyncCodec, (MediaFormat) configInfo.manager, surface, (MediaCrypto) configInfo.views, configureFlags);
            return asyncCodec;
        } catch (Exception e) {
            // On failure the adapter is released if it was built, otherwise the bare codec is
            // released, and the exception is rethrown.
            if (asyncCodec == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                asyncCodec.release();
            }
            throw e;
        }
    }

    /**
     * Projects (x, y) through the matrix in callback, with translation at indices 12 and 13.
     * It then widens bounds laid out as [minX, maxX, minY, maxY]. With useNewApi the divisor is 1;
     * otherwise it is m[3]x + m[7]y + m[15]. For example, the identity matrix maps (2, 3) to (2,
     * 3).
     */
    public void updateBounds(double x, double y) {
        double scale;
        double[] m = (double[]) this.callback;
        if (this.useNewApi) {
            scale = 1.0D;
        } else {
            scale = 1.0D / ((m[7] * y) + (m[3] * x) + m[15]);
        }
        double xp = (((m[0] * x) + (m[4] * y)) + m[12]) * scale;
        double yp = (((m[1] * x) + (m[5] * y)) + m[13]) * scale;
        double[] bounds = (double[]) this.threads;
        if (xp < bounds[0]) {
            bounds[0] = xp;
        } else if (xp > bounds[1]) {
            bounds[1] = xp;
        }
        if (yp < bounds[2]) {
            bounds[2] = yp;
        } else if (yp > bounds[3]) {
            bounds[3] = yp;
        }
    }

    @Override
    public void onSuccess(Object object) {
        BiometricPrompt.AuthenticationResult authResult = (BiometricPrompt.AuthenticationResult) object;
        ResultCallback target = (ResultCallback) this.callback;
        BiometricCoordinator coordinator = (BiometricCoordinator) this.threads;
        Context context = coordinator.context;
        try {
            // Decrypts with the cipher from the authenticated crypto object and hands the result
            // to callback.
            target.onSuccess(coordinator.keyVault.decrypt(context, authResult.getCryptoObject().getCipher()));
        } catch (Exception e) {
            // With useNewApi, a decrypt failure goes straight to callback. Otherwise it is
            // reported through the coordinator with a message naming the failed step.
            if (this.useNewApi) {
                target.onError(e);
            } else {
                coordinator.reportFailure(new PlatformHost(context, coordinator.settings.snapshot()), new MessageLink(this), e, "Biometric key decrypt failed after successful authentication");
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        ((ResultCallback) this.callback).onError(exception);
    }
}
