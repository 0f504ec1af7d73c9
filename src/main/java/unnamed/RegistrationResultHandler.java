/*
 * Kotlin Function1 that receives a Boolean outcome. While the activity is not finishing, it shows
 * one of three fixed messages through MiscUtils.showToast. On a false outcome it also posts a
 * call-record notification built from the stored request code, message and code plus the current
 * time. It always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Context;

import com.welvilin.resalaty.CallRecordNotifier;
import com.welvilin.resalaty.NoOpHolder;
import com.welvilin.resalaty.Snackbar;

public final class RegistrationResultHandler implements Function1 {
    public final Activity activity;
    public final boolean success;
    public final int requestCode;
    public final String message;
    public final int code;

    public RegistrationResultHandler(int requestCode, int code, Activity activity, String message, boolean success) {
        this.activity = activity;
        this.success = success;
        this.requestCode = requestCode;
        this.message = message;
        this.code = code;
    }

    private final Object handleResult(Object value) {
        // The argument must be a Boolean. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        boolean booleanValue = ((Boolean) value).booleanValue();
        NoOpHolder noOpHolder = NoOpHolder.INSTANCE;
        Activity activity = this.activity;
        if (!activity.isFinishing()) {
            String message;
            // A false outcome always selects the first message, whatever success holds. Only a
            // true outcome consults success to choose between the other two messages.
            if (!booleanValue) {
                message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u0625\u0631\u0633\u0627\u0644 \u2014 \u0633\u062a\u0635\u0644\u0643 \u062a\u0630\u0643\u0631\u0629 \u0644\u062a\u0642\u0631\u0651\u0631 \u0644\u0627\u062d\u0642\u0627\u064b";
            } else if (this.success) {
                message = "\u062d\u064f\u0641\u0638 \u0627\u0644\u062a\u0633\u062c\u064a\u0644";
            } else {
                message = "\u062d\u064f\u0630\u0641 \u0627\u0644\u062a\u0633\u062c\u064a\u0644";
            }
            MiscUtils.showToast(Snackbar.INSTANCE, activity, message, 0);
        }
        // This step does not check isFinishing, so the notification is still posted after the
        // activity has begun finishing. It uses the application context rather than the activity.
        if (!booleanValue) {
            CallRecordNotifier callRecordNotifier = CallRecordNotifier.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            callRecordNotifier.getClass();
            CallRecordNotifier.showCallRecordNotification(applicationContext, this.requestCode, this.message, this.code, System.currentTimeMillis(), false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value) {
        return handleResult(value);
    }
}
