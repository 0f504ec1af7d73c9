package unnamed;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action run with a context, chosen by kind. Kind 7: the daily quizzes' empty state
 * "test yourself" button opens the self-test gate (named by class name, as the gate screen is
 * built separately).
 */
public final class ContextCallback implements Function0<Unit> {
    public final int kind;
    public final Context context;

    public ContextCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent().setClassName(context, "com.welvilin.resalaty.SelfTestGateActivity");
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
