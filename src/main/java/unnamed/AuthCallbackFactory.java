/*
 * Wraps authentication parameters in an AuthCallbackAdapter and returns it as a biometric prompt
 * authentication callback.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class AuthCallbackFactory {
    public static BiometricPrompt.AuthenticationCallback createAuthenticationCallback(AuthenticationParams params) {
        return new AuthCallbackAdapter(params);
    }
}
