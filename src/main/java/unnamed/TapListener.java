package unnamed;

import android.view.View;

/**
 * Click listener of small app surfaces, by kind. Kind 1 (the Snackbar's card) only consumes the tap,
 * so it does not fall through to the views underneath; the card dismisses itself on its timer.
 */
public final class TapListener implements View.OnClickListener {
    public final int kind;

    public TapListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
    }
}
