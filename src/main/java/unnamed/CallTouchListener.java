/*
 * Touch listener that forwards every event on a call control to CallActivity.onControlTouch, along
 * with the shared drag offset and dragged flag. The value that method returns decides whether the
 * event is consumed.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.CallActivity;
import kotlin.jvm.functions.Function0;

public final class CallTouchListener implements View.OnTouchListener {
    public final TextView label;
    public final String text;
    public final View view;
    public final Function0 action;
    /**
     * offset and dragged are holder objects, not plain values, so changes made while handling one
     * event are still there for the next event passed through this listener.
     */
    public final FloatHolder offset;
    public final Ref.BooleanRef dragged;
    public final CallActivity activity;

    public CallTouchListener(FloatHolder floatHolder, Ref.BooleanRef booleanHolder, CallActivity callActivity, TextView textView, String str, View view, Function0 valueSupplier) {
        this.offset = floatHolder;
        this.dragged = booleanHolder;
        this.activity = callActivity;
        this.label = textView;
        this.text = str;
        this.view = view;
        this.action = valueSupplier;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return CallActivity.onControlTouch(this.offset, this.dragged, this.activity, this.label, this.text, this.view, this.action, motionEvent);
    }
}
