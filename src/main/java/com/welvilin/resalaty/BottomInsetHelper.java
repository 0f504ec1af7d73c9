/*
 * Adjusts an activity's layout for a bottom-anchored mode. The content view is aligned to its
 * parent's bottom with no bottom padding, and a given view gets fixed bottom padding plus a
 * window-insets listener built from the same pixel value. Two bottom views are then hidden. Each
 * step checks its view for null and is skipped when the view is absent.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import unnamed.MultiTypeListener;
import unnamed.WindowInsetsUtil;

public final class BottomInsetHelper {
    public static final BottomInsetHelper INSTANCE = new BottomInsetHelper();

    private BottomInsetHelper() {
    }

    /**
     * Pins the activity content to the bottom edge, gives the passed view 86dp of bottom padding
     * with an insets listener, and hides the bottom bar background and the messages button.
     */
    public static void applyBottomInset(BaseActivity activity, View contentPaddingTarget) {
        View content = activity.findViewById(ResourceIds.IdRes.activity_content);
        if (content != null) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = null;
            // Only RelativeLayout parameters can carry ALIGN_PARENT_BOTTOM; with any other parent
            // the alignment is skipped, but the bottom padding is still zeroed below.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
               layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            }
            RelativeLayout.LayoutParams relLayoutParams = layoutParams2;
            if (relLayoutParams != null) {
                relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Reassigning the params requests a new layout pass, so the added rule takes
                // effect.
                content.setLayoutParams(relLayoutParams);
            }
            content.setPadding(
                    content.getPaddingLeft(),
                    content.getPaddingTop(),
                    content.getPaddingRight(),
                    0);
        }

        if (contentPaddingTarget != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            // The cast truncates: at density 2.75, 86 × 2.75 = 236.5 becomes 236 px.
            int padPx   = (int) (86 * density);
            contentPaddingTarget.setPadding(
                    contentPaddingTarget.getPaddingLeft(),
                    contentPaddingTarget.getPaddingTop(),
                    contentPaddingTarget.getPaddingRight(),
                    padPx);

            // With clipping off, children are drawn into the bottom padding instead of being cut
            // at its edge, so scrolled content can pass under it.
            if (contentPaddingTarget instanceof ViewGroup)
                ((ViewGroup) contentPaddingTarget).setClipToPadding(false);

            // The listener receives the same pixel value padPx that was just applied as padding.
            MultiTypeListener listener = new MultiTypeListener(padPx, 11);
            ViewCompat.setOnApplyWindowInsetsListener(contentPaddingTarget, listener);
            WindowInsetsUtil.requestApplyInsets(contentPaddingTarget);
        }

        View bar = activity.findViewById(ResourceIds.IdRes.barBackground);
        if (bar != null) bar.setVisibility(View.GONE);

        final View fab = activity.findViewById(ResourceIds.IdRes.fabMessages);
        if (fab == null) return;
        fab.setVisibility(View.GONE);
    }

}
