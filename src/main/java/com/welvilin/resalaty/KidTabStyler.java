/*
 * Restyles a row of role chips so the ones matching the current session stand out. A chip counts
 * as selected when the fact that its role key is "kid" agrees with whether the adapter is in a kid
 * session. chipViews and roles are read in parallel by index, so roles needs an entry for every
 * chip. Each call recomputes every chip from the adapter's current state.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;

public final class KidTabStyler implements Function0 {
    public final ArrayList chipViews;
    public final List roles;
    public final MessagesActivity.MessageAdapter session;
    public final MessagesActivity context;
    public final float cornerScale;
    public KidTabStyler(ArrayList chipViews, List roles, MessagesActivity.MessageAdapter session, MessagesActivity context, float cornerScale) { this.chipViews = chipViews; this.roles = roles; this.session = session; this.context = context; this.cornerScale = cornerScale; }

    @Override
    public Object invoke() {
        Iterator iterator = this.chipViews.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int index2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView tv = (TextView) item;
            // With a kid session only "kid" chips are selected; otherwise every chip whose key
            // isn't "kid" is.
            boolean selected = Intrinsics.areEqual(((Pair) this.roles.get(index)).getFirst(), "kid") == this.session.isKidSession();
            tv.setTextColor(selected ? -1 : this.context.getColor(ResourceIds.ColorRes.ink_muted));
            // Unselected chips get a null background, which clears any earlier highlight.
            GradientDrawable bg = null;
            if (selected) {
                GradientDrawable it = new GradientDrawable();
                it.setCornerRadius(11.0f * this.cornerScale);
                it.setColor(MediaHelper.getPrimaryColor((Context) this.context));
                bg = it;
            }
            tv.setBackground((Drawable) bg);
            index = index2;
        }
        return Unit.INSTANCE;
    }
}
