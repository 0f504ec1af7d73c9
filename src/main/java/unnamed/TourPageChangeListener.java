/*
 * Updates the tour screen each time a page is selected. It refreshes the dots, then on the last
 * slide sets the next button to "Start" (ابدأ) and hides skip, while on earlier slides it shows
 * "Next" (التالي) and makes skip visible. The slides and both buttons must be set before the first
 * page change, or a Kotlin uninitialized-property error is thrown.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.TourActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TourPageChangeListener extends ViewPager2.OnPageChangeCallback {
    final TourActivity tourActivity;

    public TourPageChangeListener(TourActivity tourActivity) {
        this.tourActivity = tourActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        TourActivity activity = this.tourActivity;
        TourActivity.Companion companion = TourActivity.Companion;
        activity.updateDots(position);
        List slides = TourActivity.getSlides(this.tourActivity);
        if (slides == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slides");
            throw null;
        }

        // Any position at or past the last index counts as last; with three slides, position 2 is
        // the last.
        boolean lastPage = position >= slides.size() - 1;
        TextView btnNext = TourActivity.getBtnNext(this.tourActivity);
        if (btnNext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }

        String label;
        if (lastPage) {
            label = "ابدأ";
        } else {
            label = "التالي";
        }

        btnNext.setText((CharSequence) label);
        View btnSkip = TourActivity.getBtnSkip(this.tourActivity);
        if (btnSkip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
            throw null;
        }

        int visibility;
        if (lastPage) {
            // 4 is View.INVISIBLE, so skip keeps its layout space; 0 is View.VISIBLE.
            visibility = 4;
        } else {
            visibility = 0;
        }

        btnSkip.setVisibility(visibility);
    }
}
