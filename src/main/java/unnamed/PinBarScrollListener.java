/*
 * On every scroll, sets the pin bar's alpha from how far the list's first item has moved above the
 * top, measured against the header height. When the first item is off screen, the bar stays fully
 * opaque and visible. The activity owns both the header height and the pin bar.
 */
package unnamed;

import android.view.View;

import androidx.core.math.MathUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.ContactProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PinBarScrollListener extends RecyclerView.OnScrollListener {

    final ContactProfileActivity activity;

    public PinBarScrollListener(ContactProfileActivity contactProfileActivity) {
        this.activity = contactProfileActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        layoutManager.getClass();
        // Assumes a GridLayoutManager. A null manager throws at getClass, and any other type
        // throws ClassCastException.
        LinearLayoutManager manager = (GridLayoutManager) layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        View firstChild = manager.findViewByPosition(0);
        float alpha = 1.0f;
        if (firstPosition <= 0 && firstChild != null) {
            ContactProfileActivity contactProfileActivity = this.activity;
            // The fade starts after 45% of the header has scrolled up and is complete at 65%.
            // Example: with a header height of 1000 and a child top of -550, (550 - 450) / 200 =
            // 0.5.
            alpha = MathUtils.clamp(((-firstChild.getTop()) - (ContactProfileActivity.getHeaderH(contactProfileActivity) * 0.45f)) / (ContactProfileActivity.getHeaderH(contactProfileActivity) * 0.2f), 0.0f, 1.0f);
        }
        ContactProfileActivity contactProfileActivity2 = this.activity;
        View pinBar = ContactProfileActivity.getPinBar(contactProfileActivity2);
        if (pinBar == null) {
            // Throws if the activity has not yet assigned its pin bar.
            Intrinsics.throwUninitializedPropertyAccessException("pinBar");
            throw null;
        }
        pinBar.setAlpha(alpha);
        View pinBar2 = ContactProfileActivity.getPinBar(contactProfileActivity2);
        if (pinBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinBar");
            throw null;
        }
        // Almost transparent values hide the bar. INVISIBLE keeps its layout space, so nothing
        // else moves.
        pinBar2.setVisibility(alpha > 0.01f ? View.VISIBLE : View.INVISIBLE);
    }
}
