/*
 * Animates an app bar's colors. Each animation frame blends the default colors of two state lists
 * and pushes the result into the background drawable. When the layout's current tint matches, it
 * pushes the color into that tint as well. All inputs are captured at construction, so one
 * instance serves one animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList startColors;
    public final ColorStateList endColors;
    public final y43 background;
    public final Integer tintColor;

    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList startColors, ColorStateList endColors, y43 background, Integer tintColor) {
        this.appBarLayout = appBarLayout;
        this.startColors = startColors;
        this.endColors = endColors;
        this.background = background;
        this.tintColor = tintColor;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AppBarLayout.g0;
        AppBarLayout appBarLayout = this.appBarLayout;
        ArrayList arrayList = appBarLayout.P;
        // evaluateColor blends the start and end default colors according to the animator's value,
        // which must be a Float or the cast fails.
        int color = AtomicHelper.evaluateColor(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.startColors.getDefaultColor(), this.endColors.getDefaultColor());
        // valueOf builds a list holding this one color for every state, so per-state entries of
        // the start and end lists are not carried over.
        ColorStateList valueOf = ColorStateList.valueOf(color);
        y43 drawable = this.background;
        drawable.l(valueOf);
        // The tint changes only when c0 exists and d0 equals the tintColor captured at
        // construction; a null tintColor never matches because d0 must be non-null first.
        if (appBarLayout.c0 != null) {
            Integer num = appBarLayout.d0;
            if (num != null && num.equals(this.tintColor)) {
                appBarLayout.c0.setTint(color);
            }
        }
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                if (item == null) {
                    if (drawable.c.c != null) {
                        throw null;
                    }
                    continue;
                }
                SwitchDispatcher.reportUnexpected();
                return;
            }
        }
    }
}
