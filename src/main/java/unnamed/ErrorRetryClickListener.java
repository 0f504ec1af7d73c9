package unnamed;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** The retry tap on a load-error view (kind 0): a light haptic tick, then the retry action. */
public final class ErrorRetryClickListener implements View.OnClickListener {
    private final Context context;
    private final Function0 retry;
    private final int kind;

    public ErrorRetryClickListener(Context context, Function0 retry, int kind) {
        this.context = context;
        this.retry = retry;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        retry.invoke();
    }
}
