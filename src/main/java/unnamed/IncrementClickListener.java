/*
 * Click listener that, on every click, sets a FaceRatingBar rating one above the counter it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.FaceRatingBar;

/**
 * Every kind runs the same body: it passes counter plus one to setRating. counter is fixed at
 * construction, so each click sends the same value.
 */
public final class IncrementClickListener implements View.OnClickListener {
    public final int kind;
    public final FaceRatingBar target;
    public final int counter;

    public IncrementClickListener(FaceRatingBar faceRatingBar, int counter, int kind) {
        this.kind = kind;
        this.target = faceRatingBar;
        this.counter = counter;
    }

    @Override
    public final void onClick(View view) {
        // The increment changes only this local copy, never the final field, so a listener built
        // with counter 2 calls setRating(3) on every click.
        int counter = this.counter;
        FaceRatingBar faceRatingBar = this.target;
        switch (this.kind) {
            case 0: {
                int initialRating = FaceRatingBar.RATING_NONE;
                counter++;
                faceRatingBar.setRating(counter);
                return;
            }
            case 1: {
                int initialRating = FaceRatingBar.RATING_NONE;
                counter++;
                faceRatingBar.setRating(counter);
                return;
            }
            default: {
                int initialRating = FaceRatingBar.RATING_NONE;
                counter++;
                faceRatingBar.setRating(counter);
                return;
            }
        }
    }
}
