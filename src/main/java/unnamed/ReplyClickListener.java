package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The student's homework-strip buttons under a homework message: which 0 is "send a newer copy"
 * after a reply, which 1 is "solve and send" before one. Both open the reply flow the chat passed
 * in.
 */
public final class ReplyClickListener implements View.OnClickListener {
    public final Function0 listener;
    public final int which;

    public ReplyClickListener(Function0 listener, int which) {
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        listener.invoke();
    }
}
