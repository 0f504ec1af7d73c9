/*
 * Passes the given authenticator flags to BiometricManager.canAuthenticate and returns its status
 * code as is.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public abstract class BiometricCompat {
    public static int authenticationStatus(BiometricManager biometricManager, int i) {
        return biometricManager.canAuthenticate(i);
    }
}
