package unnamed;

import androidx.biometric.BiometricPrompt;

import com.welvilin.resalaty.LockActivity;

/** Device-credential check of "forgot PIN": once the owner is confirmed, the account signs out. */
public final class LockScreenCallback extends BiometricPrompt.AuthenticationCallback {
    final LockActivity lockActivity;

    public LockScreenCallback(LockActivity lockActivity){
        this.lockActivity = lockActivity;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        int lockMode = LockActivity.lockMode;
        lockActivity.logoutToMain();
    }
}
