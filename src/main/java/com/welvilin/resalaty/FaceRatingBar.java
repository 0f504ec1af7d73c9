/*
 * Builds a horizontal row of five tappable faces, each a face above an Arabic label in its own
 * weighted column, and keeps a one-based rating chosen among them. The constructor keeps only the
 * face TextViews in items, so setRating can walk them by position. setRating stores the value and
 * cancels any running color animator. It then scales the matching face up and starts a new 0-to-1
 * animator for it, while every other face shrinks back and turns fully grey. Colors are shown
 * through applySaturation, a color-matrix filter on a hardware layer.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AnimatorUpdate;
import kotlin.collections.CollectionsKt;
import unnamed.IncrementClickListener;
import kotlin.collections.ArraysKt;

// =============================================================
// FaceRatingBar — 5 إيموجيات للتقييم
// =============================================================
public final class FaceRatingBar extends LinearLayout {

    /**
     * Zero means no face is chosen: setRating compares each index with rating minus one, and no
     * index equals -1.
     */
    public static final int RATING_NONE = 0;

    // الإيموجيات لكل مستوى
    private final List<String> faces = ArraysKt.asList(new String[]{
            "😠", "🙁", "😐", "😁", "🤩"
    });

    // أسماء عربية للمستويات
    private final List<String> names = ArraysKt.asList(new String[]{
            "سيء", "ضعيف", "متوسط", "جيد", "ممتاز"
    });

    private int rating = RATING_NONE;

    /**
     * Holds only the face TextViews, in the same order as faces, so list position i stands for
     * rating i + 1.
     */
    private final List<TextView> items = new ArrayList<>();

    /**
     * Only the latest selection animator is kept here, so setRating can cancel it before starting
     * another.
     */
    private ValueAnimator colorAnimator;

    public FaceRatingBar(EvaluationActivity activity) {
        super(activity);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = activity.getResources().getDisplayMetrics().density;
        // Six density-independent pixels in pixels, e.g. 12 px at density 2.0, used on all four
        // sides of each column.
        int sidePad = (int)(6 * density);

        Iterator<String> iterator = faces.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String f = iterator.next();
            int i = index++;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView face = new TextView(activity);
            face.setText(f);
            face.setTextSize(26f);
            face.setGravity(Gravity.CENTER);
            // Face, label and column each get a listener with the same index i, differing only in
            // the last argument, so a tap on any of the three reaches a listener for this face.
            face.setOnClickListener(new IncrementClickListener(this, i, 0));
            applySaturation(face, 0f);

            TextView label = new TextView(activity);
            label.setText(names.get(i));
            label.setTextSize(11f);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(activity.getColor(R.color.ink_muted));
            label.setPadding(0, (int)(3 * density), 0, 0);
            label.setOnClickListener(new IncrementClickListener(this, i, 1));

            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(sidePad, sidePad, sidePad, sidePad);
            // Zero width with weight 1 splits the bar's width evenly across the five columns.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            item.setOnClickListener(new IncrementClickListener(this, i, 2));
            item.addView(face);
            item.addView(label);

            items.add(face);
            addView(item);
        }
    }

    // تطبيق مستوى التشبع على اللون (0=رمادي كامل … 1=ملوّن كامل)
    public static void applySaturation(TextView view, float saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // LAYER_TYPE_HARDWARE = 2
        view.setLayerType(2, paint);
    }

    public final int getRating() {
        return rating;
    }

    public final void setRating(int value) {
        rating = value;
        ValueAnimator valueAnimator = colorAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

        int index = 0;
        Iterator<TextView> iterator = items.iterator();
        while (iterator.hasNext()) {
            TextView next = iterator.next();
            int i = index++;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView faceView = next;
            // Rating is one-based: for rating 3 only index 2, the middle face, is selected and
            // scaled to 1.3; values outside 1..5 select no face.
            boolean isSelected = (i == rating - 1);
            faceView.animate()
                    .scaleX(isSelected ? 1.3f : 1.0f)
                    .scaleY(isSelected ? 1.3f : 1.0f)
                    .setDuration(150L)
                    .start();

            if (isSelected) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(320L);
                // The listener receives this bar and the face view and is fed the animated
                // fraction from 0 to 1 over 320 ms.
                animator.addUpdateListener(new AnimatorUpdate(this, 4, faceView));
                animator.start();
                colorAnimator = animator;
            } else {
                // Unselected faces are greyed at once rather than animated, which also removes the
                // color from a face chosen earlier.
                applySaturation(faceView, 0f);
            }
        }
    }
}
