/*
 * Reacts to values observed for an authentication fragment. caseIndex 0 treats the value as
 * ErrorData, and any other index treats it as a Boolean signal. An error gets a normalised code
 * and may switch to device-credential fallback on older releases. It is then reported right away,
 * shown and reported later, or reported only for some cancel sources, depending on dialog type and
 * earlier errors, and the error event is reset afterwards. A true Boolean either falls back to
 * credentials or reports code 13 with the negative button text, and then clears the
 * awaiting-result flag.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.welvilin.resalaty.R;

public final class FingerprintResultHandler implements ChangeObserver {
    public final int caseIndex;
    public final AuthFragment controller;

    public FingerprintResultHandler(AuthFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CharSequence charSequence;
        int mappedCode = 0;
        int kind = this.caseIndex;
        AuthFragment fragment = this.controller;
        switch (kind) {
            case 0:
                // A null error does nothing at all; the break also skips resetting the error
                // event.
                ErrorData result = (ErrorData) obj;
                if (result == null) {
                    break;
                } else {
                    mappedCode = result.code;
                    CharSequence errString = result.message;

                    // Codes 1 to 5 and 7 to 15 are kept, and 6 or any code outside that range
                    // becomes 8. For example, 6 and 42 both become 8, while 7 stays 7.
                    switch (mappedCode) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            break;
                        default:
                            mappedCode = 8;
                            break;
                    }
                    Context context = fragment.getContext();
                    boolean isHandled = false;
                    // Below API 29, codes 7 and 9 go to the credential fallback instead of an
                    // error. This happens only when the device is secure and the allowed
                    // authenticators permit device credentials.
                    if (Build.VERSION.SDK_INT < 29 && (mappedCode == 7 || mappedCode == 9) && context != null) {
                        KeyguardManager keyguardManager = KeyguardUtils.getKeyguardManager(context);
                        if ((keyguardManager != null ? KeyguardUtils.isDeviceSecure(keyguardManager) : false) && AuthenticatorUtils.isDeviceCredentialAllowed(fragment.viewModel.getAllowedAuthenticators())) {
                            fragment.showCredentialFallback();
                            isHandled = true;
                        }
                    }
                    if (!isHandled) {
                        if (fragment.usesFingerprintDialog()) {
                            // When the error has no message, a default message chosen by the
                            // normalised code is used.
                            CharSequence errMsg = errString != null ? errString : ErrorUtils.getDefaultErrorMessage(mappedCode, fragment.getContext());
                            AuthViewModel viewModel = fragment.viewModel;
                            // For code 5 the dialog is always dismissed, but the error is reported
                            // only when cancelSource is 0 or 3.
                            if (mappedCode == 5) {
                                int cancelSource = viewModel.cancelSource;
                                if (cancelSource == 0 || cancelSource == 3) {
                                    fragment.reportError(mappedCode, errMsg);
                                }
                                fragment.dismiss();
                            } else {
                                // An earlier reported error makes this one report and dismiss at
                                // once. Otherwise the message is shown first and reported later
                                // through the handler; errorReported is then set, so the next
                                // error takes the immediate path.
                                if (viewModel.errorReported) {
                                    fragment.reportErrorAndDismiss(mappedCode, errMsg);
                                } else {
                                    fragment.showErrorMessage(errMsg);
                                    Handler handler = fragment.handler;
                                    DelayedErrorTask task = new DelayedErrorTask(fragment, mappedCode, errMsg, 1);
                                    // Models matching a listed prefix on API 28 get the error without delay
                                    int delay = 2000;
                                    Context dialogContext = fragment.getContext();
                                    if (dialogContext != null) {
                                        String model = Build.MODEL;
                                        if (Build.VERSION.SDK_INT == 28 && model != null) {
                                            String[] prefixes = dialogContext.getResources()
                                                    .getStringArray(R.array.hide_fingerprint_instantly_prefixes);
                                            for (String prefix : prefixes) {
                                                if (model.startsWith(prefix)) {
                                                    delay = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    handler.postDelayed(task, delay);
                                }
                                fragment.viewModel.errorReported = true;
                            }
                        } else {
                            if (errString != null) {
                                charSequence = errString;
                            } else {
                                // Outside the fingerprint dialog, a missing message becomes the
                                // default error string, a space and the code; for code 8 that is
                                // the default text followed by " 8".
                                StringBuilder builder = new StringBuilder();
                                builder.append(fragment.getString(R.string.default_error_msg));
                                builder.append(' ');
                                builder.append(mappedCode);
                                charSequence = builder.toString();
                            }
                            fragment.reportErrorAndDismiss(mappedCode, charSequence);
                        }
                    }

                    AuthViewModel viewModel = fragment.viewModel;
                    // The error event is created if absent and then passed null through
                    // AuthViewModel.update, after every error path above.
                    MutableLiveData mutableLiveData = viewModel.errorEvent;
                    if (mutableLiveData == null) {
                        mutableLiveData = new MutableLiveData();
                        viewModel.errorEvent = mutableLiveData;
                    }
                    AuthViewModel.update(mutableLiveData, null);
                    return;
                }
            default:
                // A false value does nothing.
                if ((Boolean) obj) {
                    if (fragment.canFallBackToCredential()) {
                        fragment.showCredentialFallback();
                    } else {
                        AuthViewModel viewModel = fragment.viewModel;
                        CharSequence negativeText = viewModel.negativeButtonText;
                        // The view model's own negative text wins. Next comes the prompt info's
                        // text, with an empty string if that is null. Only when there is no prompt
                        // info is the default error message used, so a prompt with null negative
                        // text reports "".
                        if (negativeText == null) {
                            PromptInfo promptInfo = viewModel.promptInfo;
                            if (promptInfo != null) {
                                negativeText = (CharSequence) promptInfo.negativeText;
                                if (negativeText == null) {
                                    negativeText = "";
                                }
                            }
                        }

                        fragment.reportErrorAndDismiss(13, negativeText == null ? fragment.getString(R.string.default_error_msg) : negativeText);
                        // After reporting code 13, cancel(2) runs on the same fragment.
                        fragment.cancel(2);
                    }
                    // The awaiting-result flag is cleared on both the fallback path and the
                    // reporting path.
                    fragment.viewModel.setAwaitingResult(false);
                    return;
                }
                return;
        }
    }
}
