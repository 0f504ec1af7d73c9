/*
 * Listener for a transition that swaps one TextView for another on a TextSwitchHost. At start the
 * incoming view is shown fully transparent. At end the host records the new displayed state and
 * forgets the running animator, the outgoing view is hidden, and the incoming view's position and
 * opacity are restored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final TextSwitchHost host;
    public final int context;
    public final TextView fadingOutView;
    public final int mode;
    public final TextView fadingInView;

    public TextSwitchAnimatorListener(TextSwitchHost host, int context, TextView fadingOutView, int mode, TextView fadingInView) {
        this.host = host;
        this.context = context;
        this.fadingOutView = fadingOutView;
        this.mode = mode;
        this.fadingInView = fadingInView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TextSwitchHost textSwitchHost = host;
        textSwitchHost.displayedState = this.context;
        textSwitchHost.runningAnimator = null;
        TextView textView = this.fadingOutView;
        if (textView != null) {
            // 4 is INVISIBLE: the view is hidden but keeps its layout space.
            textView.setVisibility(4);
            // Mode 1 also clears the host's message text.
            if (this.mode == 1) {
                TextView textView2 = textSwitchHost.messageView;
                if (textView2 != null) {
                    textView2.setText(null);
                }
            }
        }
        TextView textView3 = this.fadingInView;
        if (textView3 != null) {
            // onAnimationEnd also runs when the animation is canceled, so a cut-short switch still
            // leaves the incoming view in place and fully opaque.
            textView3.setTranslationY(0.0f);
            textView3.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TextView textView = this.fadingInView;
        if (textView != null) {
            // 0 is VISIBLE; alpha 0 makes the fade start from transparent.
            textView.setVisibility(0);
            textView.setAlpha(0.0f);
        }
    }
}
