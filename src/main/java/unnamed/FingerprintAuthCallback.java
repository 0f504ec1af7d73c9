/*
 * Relays fingerprint-sensor callbacks to the AuthCallbackHolder stored in the holder's
 * ModelRequest, which is read afresh on every callback. Errors go straight to its onError, while
 * failures and help messages are posted to live values on the FingerprintDialog reached through
 * its Reference. On success, the result's crypto object is unwrapped into a Subscription around
 * whichever primitive is present, and that Subscription is handed on inside an IndexedValue2.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final TypedHolder holder;

    public FingerprintAuthCallback(TypedHolder typedHolder) {
        this.holder = typedHolder;
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        ((AuthCallbackHolder) ((ModelRequest) this.holder.value).callback).onError(i, charSequence);
    }

    @Override
    public final void onAuthenticationFailed() {
        Reference reference = ((AuthCallbackHolder) ((ModelRequest) this.holder.value).callback).reference;
        // The reference may already be cleared, so it is checked for null first; a failure is
        // posted only while the dialog is listening.
        if (reference.get() != null && ((FingerprintDialog) reference.get()).isListening) {
            FingerprintDialog fingerprintDialog = (FingerprintDialog) reference.get();
            LiveValue liveValue = fingerprintDialog.failedLiveData;
            // The live value is created lazily on first use and stored on the dialog, so later
            // failures post to the same instance.
            if (liveValue == null) {
                liveValue = new LiveValue();
                fingerprintDialog.failedLiveData = liveValue;
            }
            FingerprintDialog.postValue(liveValue, Boolean.valueOf(true));
        }
    }

    @Override
    public final void onAuthenticationHelp(int i, CharSequence charSequence) {
        Reference reference = ((AuthCallbackHolder) ((ModelRequest) this.holder.value).callback).reference;
        // Unlike failures, help text is posted whether or not the dialog is listening, as long as
        // the dialog is still referenced.
        if (reference.get() != null) {
            FingerprintDialog fingerprintDialog = (FingerprintDialog) reference.get();
            LiveValue liveValue = fingerprintDialog.helpLiveData;
            if (liveValue == null) {
                liveValue = new LiveValue();
                fingerprintDialog.helpLiveData = liveValue;
            }
            FingerprintDialog.postValue(liveValue, charSequence);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        TypedHolder holder = this.holder;
        CryptoHolder wrapCrypto = FingerprintCompat.wrapCrypto(FingerprintCompat.getCryptoObject2(authenticationResult));
        Subscription wrappingCrypto = null;
        // Precedence is cipher, then signature, then mac; if the crypto object is missing or holds
        // none of them, a null Subscription is passed on.
        if (wrapCrypto != null) {
            Cipher cipher = (Cipher) wrapCrypto.cipher;
            if (cipher != null) {
                wrappingCrypto = new Subscription(cipher);
            } else {
                Signature signature = (Signature) wrapCrypto.signature;
                if (signature != null) {
                    wrappingCrypto = new Subscription(signature);
                } else {
                    Mac mac = (Mac) wrapCrypto.mac;
                    if (mac != null) {
                        wrappingCrypto = new Subscription(mac);
                    }
                }
            }
        }
        // The result carries the Subscription, possibly null, together with the value 2.
        IndexedValue2 result = new IndexedValue2(wrappingCrypto, 2);
        ((AuthCallbackHolder) ((ModelRequest) holder.value).callback).onSuccess(result);
    }
}
