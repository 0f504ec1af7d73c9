package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.welvilin.resalaty.AttentionAnimator;
import com.welvilin.resalaty.UiStyler;

/**
 * Work posted to a view, chosen by kind: 4 starts a message badge's attention bounce (a parent
 * home with unread messages), 7 gives a styled view's parent the screen background once the view
 * has been attached (UiStyler.applyTheme), 14 hides the floating date once its fade-out ends
 * (MessagesActivity) and restores its alpha for the next time it shows; 3 gives the trend banner
 * (TrendMotivationCallback) a short pop once it has faded in, 15 settles it back.
 */
public final class ViewAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                AttentionAnimator.startBounce(AttentionAnimator.FOREVER, 2000L, view);
                break;
            case 7: {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    ((View) parent).setBackground(UiStyler.createBackground(view.getContext()));
                }
                break;
            }
            case 3:
                // The trend banner has faded in: a short pop draws the eye to it. The start delay
                // of the fade-in is cleared so it does not hold back this step.
                view.animate().scaleX(1.04f).scaleY(1.04f).setStartDelay(0L).setDuration(140L)
                        .withEndAction(new ViewAction(view, 15)).start();
                break;
            case 15:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).start();
                break;
            case 14:
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
                break;
            default:
                break;
        }
    }
}
