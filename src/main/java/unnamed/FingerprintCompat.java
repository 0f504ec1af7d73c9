/*
 * Static bridge over the platform FingerprintManager. Callers hold the manager, crypto objects and
 * results as plain Object, and each helper casts them back before calling the platform API.
 * wrapCrypto and unwrapCrypto convert between the platform CryptoObject and CryptoHolder, both
 * preferring a cipher, then a signature, then a MAC.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class FingerprintCompat {

    /**
     * Flags are 0 and the handler is null. Because cb is accepted by authenticate,
     * FingerprintCallback is an AuthenticationCallback subtype.
     */
    public static void authenticate2(Object obj, Object crypto, CancellationSignal cancel, FingerprintCallback cb) {
        ((FingerprintManager) obj).authenticate((FingerprintManager.CryptoObject) crypto, cancel, 0, cb, null);
    }

    public static FingerprintManager.CryptoObject getCryptoObject2(Object result) {
        return ((FingerprintManager.AuthenticationResult) result).getCryptoObject();
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        // Without the fingerprint system feature this returns null instead of asking for the
        // service, so callers must check for null before using the manager.
        if (context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    public static boolean hasEnrolledFingerprints2(Object obj) {
        return ((FingerprintManager) obj).hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected2(Object obj) {
        return ((FingerprintManager) obj).isHardwareDetected();
    }

    public static CryptoHolder wrapCrypto(Object crypto) {
        FingerprintManager.CryptoObject co = (FingerprintManager.CryptoObject) crypto;
        // A null CryptoObject, or one holding none of the three primitives, gives null.
        if (co != null) {
            if (co.getCipher() != null) {
                return new CryptoHolder(co.getCipher());
            } else if (co.getSignature() != null) {
                return new CryptoHolder(co.getSignature());
            } else if (co.getMac() != null) {
                return new CryptoHolder(co.getMac());
            }
        }
        return null;
    }

    public static FingerprintManager.CryptoObject unwrapCrypto(CryptoHolder crypto) {
        if (crypto == null) {
            return null;
        } else {
            // The holder's fields are cast to their concrete types; a field of any other type
            // throws ClassCastException.
            Mac mac = (Mac) crypto.mac;
            Signature signature = (Signature) crypto.signature;
            Cipher cipher = (Cipher) crypto.cipher;
            // Only one primitive is wrapped: a holder that has both a cipher and a MAC yields a
            // cipher-based CryptoObject.
            if (cipher != null) {
                return new FingerprintManager.CryptoObject(cipher);
            } else if (signature != null) {
                return new FingerprintManager.CryptoObject(signature);
            } else if (mac != null) {
                return new FingerprintManager.CryptoObject(mac);
            } else {
                return null;
            }
        }
    }
}
