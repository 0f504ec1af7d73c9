package com.welvilin.resalaty;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AdvanceTouchListener;
import unnamed.AdvanceTouchListener2;
import unnamed.LayoutChangeListener;
import unnamed.ScrollCenterHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/** إعداد مُوحَّد لقوائم RecyclerView الأفقية في التطبيق. */
public final class RecyclerViewHelper {

    private static final float ADVANCE_FRACTION = 0.4f;
    private static final float VERTICAL_BIAS = 1.5f;

    /** تهيئة خصائص الأداء والتخطيط المشتركة. */
    public static void configureRecycler(RecyclerView rv) {
        // The layout manager must be set first, because the cast on the prefetch line depends on
        // it.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setHasFixedSize(true);
        // ذاكرة عروض أكبر للسحب الأفقي السريع.
        rv.setItemViewCacheSize(8);
        ((LinearLayoutManager) rv.getLayoutManager()).setInitialPrefetchItemCount(3);
        // OVER_SCROLL_NEVER يُطفئ توهّج التمرير عند الأطراف.
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // من Android 10: حجز شريط بعرض 48dp عند الحافة اليسرى من إيماءات التنقل
        // للنظام، فتذهب اللمسات فيه إلى rv.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float density = rv.getResources().getDisplayMetrics().density;
            // 48dp converted to pixels: at density 2.75, this gives a limit of 132 px.
            final int limit = (int) (48f * density);

            // The listener covers later layouts. The direct call below applies only when the view
            // already has a size.
            rv.addOnLayoutChangeListener(new LayoutChangeListener(rv, limit));
            int w = rv.getWidth();
            int h = rv.getHeight();
            if (w > 0 && h > 0) {
                // The band is clamped to the view width, so a narrow list is never exceeded.
                int band = Math.min(limit, w);
                rv.setSystemGestureExclusionRects(CollectionsKt.listOf(new Rect(0, 0, band, h)));
            }
        }
        // مساعد المحاذاة يُربَط مرّة واحدة لكل قائمة ويُحفَظ في الـ tag.
        if (rv.getTag(ResourceIds.IdRes.rvAnnouncements) == null) {
            ScrollCenterHelper helper = new ScrollCenterHelper();
            helper.attach(rv);
            rv.setTag(ResourceIds.IdRes.rvAnnouncements, helper);
        }
        // Half the scaled touch slop, but at least 4 px: a slop of 16 gives 8, and a slop of 6
        // gives 3, which is raised to 4.
        int slop = Math.max(ViewConfiguration.get(rv.getContext()).getScaledTouchSlop() / 2, 4);
        rv.addOnItemTouchListener(new AdvanceTouchListener2(new Ref.FloatRef(), new Ref.FloatRef(), new Ref.BooleanRef(), new Ref.BooleanRef(), slop));
    }

    /** ربط معالج اللمس بعتبة = نصف touch slop (حدّ أدنى 4). */
    public static void attachTouchHandler(RecyclerView rv) {
        // Same threshold formula as in configureRecycler; keep the two in step.
        int slop = Math.max(ViewConfiguration.get(rv.getContext()).getScaledTouchSlop() / 2, 4);

        rv.addOnItemTouchListener(new AdvanceTouchListener(new Ref.FloatRef(), new Ref.FloatRef(), new Ref.BooleanRef(), slop));
    }

}
