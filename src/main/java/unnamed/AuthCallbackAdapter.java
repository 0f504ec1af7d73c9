/*
 * Adapts the platform BiometricPrompt callback to an AuthenticationListener. Errors are forwarded
 * unchanged and help messages are ignored. A failed attempt sets a pending-failure flag on a view
 * model reached through the listener. A success is reported with the unwrapped crypto primitive
 * and an authentication type. The failure path assumes the listener is a
 * PromptAuthenticationListener, because it casts to that type.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class AuthCallbackAdapter extends BiometricPrompt.AuthenticationCallback {

    /**
     * Receives every forwarded callback and is set once, in the constructor.
     */
    public final AuthenticationListener listener;

    public AuthCallbackAdapter(AuthenticationListener authCallback) {
        this.listener = authCallback;
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        this.listener.onError(errorCode, errString);
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        // The cast throws ClassCastException for any other listener type. The reference may
        // already be cleared, so get() is checked for null before use, and nothing happens unless
        // the view model is still waiting for a result.
        Reference viewModelRef = ((PromptAuthenticationListener) this.listener).viewModelRef;
        if (viewModelRef.get() != null && ((PromptViewModel) viewModelRef.get()).awaitingResult) {
            PromptViewModel viewModel = (PromptViewModel) viewModelRef.get();
            LiveValue failurePending = viewModel.failurePending;
            // The LiveValue is created on the first failure and stored on the view model, so later
            // failures reuse it.
            if (failurePending == null) {
                failurePending = new LiveValue();
                viewModel.failurePending = failurePending;
            }
            PromptViewModel.updateValue(failurePending, Boolean.TRUE);
        }
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // Stays null when the result, its crypto object or every supported primitive is absent.
        MetadataRepo metadataRepo = null;
        if (result != null) {
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            if (cryptoObject != null) {
                // Primitives are tried in the order cipher, signature, MAC, then identity
                // credential, and only the first non-null one is wrapped. The identity credential
                // is queried only on API 30 and later.
                Cipher cipher = CryptoObjectHelper.getCipher(cryptoObject);
                if (cipher != null) {
                    metadataRepo = new MetadataRepo(cipher);
                } else {
                    Signature signature = CryptoObjectHelper.getSignature(cryptoObject);
                    if (signature != null) {
                        metadataRepo = new MetadataRepo(signature);
                    } else {
                        Mac mac = CryptoObjectHelper.getMac(cryptoObject);
                        if (mac != null) {
                            metadataRepo = new MetadataRepo(mac);
                        } else if (Build.VERSION.SDK_INT >= 30) {
                            IdentityCredential credential = CryptoObjectHelper30.getIdentityCredential(cryptoObject);
                            if (credential != null) {
                                metadataRepo = new MetadataRepo(credential);
                            }
                        }
                    }
                }
            }
        }
        // Authentication type: read from the result on API 30+, unknown on API 29, biometric below that.
        int sdkInt = Build.VERSION.SDK_INT;
        // Starts at -1, which is also what remains when the API 30+ branch has a null result.
        int authenticationType = -1;
        if (sdkInt >= 30) {
            if (result != null) {
                authenticationType = AuthResultHelper.getAuthenticationType(result);
            }
        } else if (sdkInt != 29) {
            authenticationType = 2;
        }
        // The listener always gets a result object, and its metadataRepo is null when no crypto
        // primitive was found.
        this.listener.onSucceeded(new IndexedValue2(metadataRepo, authenticationType));
    }
}
