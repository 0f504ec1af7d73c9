/*
 * Static pass-throughs to the platform BiometricPrompt: create a builder, set its title, subtitle
 * and negative button, build the prompt, then start authentication with or without a CryptoObject.
 * Each helper forwards its arguments unchanged and adds no checks, so callers follow the platform
 * order of configuring, building and then authenticating.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/** Static wrappers around {@link BiometricPrompt} and {@link BiometricPrompt.Builder}. */
public abstract class BiometricPromptHelper {

    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static void setTitle(BiometricPrompt.Builder builder, CharSequence title) {
        builder.setTitle(title);
    }

    public static void setSubtitle(
            BiometricPrompt.Builder builder, CharSequence subtitle) {
        builder.setSubtitle(subtitle);
    }

    /**
     * The listener runs on the given executor when the user presses the negative button.
     */
    public static void setNegativeButton(
            BiometricPrompt.Builder builder,
            CharSequence text,
            Executor executor,
            DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, executor, listener);
    }

    public static BiometricPrompt buildPrompt(BiometricPrompt.Builder builder) {
        return builder.build();
    }

    public static void authenticate(
            BiometricPrompt prompt,
            CancellationSignal signal,
            Executor executor,
            final BiometricPrompt.AuthenticationCallback callback) {
        prompt.authenticate(signal, executor, callback);
    }

    /**
     * Ties the authentication to the given CryptoObject; cancellation and callbacks work as in
     * authenticate.
     */
    public static void authenticateWithCrypto(
            BiometricPrompt bp,
            BiometricPrompt.CryptoObject co,
            CancellationSignal cancel,
            Executor executor,
            BiometricPrompt.AuthenticationCallback callback) {
        bp.authenticate(co, cancel, executor, callback);
    }
}
