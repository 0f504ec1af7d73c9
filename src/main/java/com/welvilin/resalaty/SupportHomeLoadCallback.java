/*
 * Fills the support home container from a loaded list of reports. Both callbacks invoke the done
 * function first, so it runs whether the request failed or the activity is closing. On a
 * successful response the container is cleared and a section header added. Then comes either a
 * single placeholder row or one row per report, styled by the report's kind and given a click task
 * built from a target screen class and the report.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import unnamed.LambdaTask;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SupportHomeAction;
import unnamed.SupportHomeData;
import unnamed.SupportReport;
import kotlin.jvm.functions.Function0;
public final class SupportHomeLoadCallback implements Callback<SupportHomeData> {
    final LinearLayout container;
    final SupportHomeActivity activity;
    /**
     * Completion action supplied by the caller; each of the two callbacks invokes it once, before
     * anything else.
     */
    final Function0 done;

    public SupportHomeLoadCallback(SupportHomeAction action, SupportHomeActivity activity, LinearLayout layout) {
        this.done = action;
        this.activity = activity;
        this.container = layout;
    }

    @Override
    public final void onFailure(Call<SupportHomeData> call, Throwable error) {
        done.invoke();
    }

    @Override
    public final void onResponse(Call<SupportHomeData> call, Response<SupportHomeData> response) {
        done.invoke();
        // These lifecycle checks come after done, so for a closing activity only the view building
        // is skipped.
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        // A non-success HTTP status returns before removeAllViews, leaving the container showing
        // whatever it held before.
        if (!response.isSuccessful()) return;

        SupportHomeData body = (SupportHomeData) response.body();
        List reports = null;
        if (body != null) {
            reports = body.getReports();
        }
        // A null body and a null report list both fall back to an empty list, which leads to the
        // placeholder row below.
        if (reports == null) {
            reports = CollectionsKt.emptyList();
        }

        ViewGroup parentGroup;
        View views;

        container.removeAllViews();
        // القسم يظهر دائماً — حتى عند عدم وجود تقارير
        String kicker = "ACME · SUPPORT";
        String sectionTitle = "يحتاج انتباهك";
        parentGroup = container;
        views = ViewFactory2.buildSectionHeader(activity, kicker, sectionTitle);
        parentGroup.addView(views);

        // حالة "لا تقارير"
        if (reports.isEmpty()) {
            parentGroup = container;
            int icon = R.drawable.ic_act2_check;
            FrameLayout icons = ViewFactory2.buildIconCircle(activity, icon, activity.getColor(R.color.success_green), 40);
            String title = "لا شيء ينتظرك الآن";
            String subtitle = "لا بلاغات جديدة ولا مكالمات جارية ولا تنبيهات";
            LinearLayout rows = ViewFactory2.buildListRow(
                    activity, icons, title, subtitle);
            LinearLayout.LayoutParams params = ViewFactory2.createBottomMarginParams(8, activity);
            parentGroup.addView(rows, params);
        }

        // When the list is empty this loop adds nothing, so the placeholder is the only row after
        // the header.
        for (SupportReport report : (List<SupportReport>) reports) {
            PillStyles.PillStyle pillStyle;
            String kind = report.getKind();
            // Kind "reports" maps to a red flag and the groups screen, "calls" to a green phone
            // and the calls screen, and any other value, including null, to a gold shield and the
            // alerts screen.
            if (Intrinsics.areEqual(kind, "reports")) {
                pillStyle = new PillStyles.PillStyle(
                        R.drawable.ic_act_flag,
                        activity.getColor(R.color.error_red),
                        SupportGroupsActivity.class,
                        "جديد");
            } else if (Intrinsics.areEqual(kind, "calls")) {
                pillStyle = new PillStyles.PillStyle(
                        R.drawable.ic_call_phone,
                        activity.getColor(R.color.success_green),
                        SupportCallsActivity.class,
                        "مباشرة");
            } else {
                pillStyle = new PillStyles.PillStyle(
                        R.drawable.ic_fx_shield,
                        activity.getColor(R.color.gold),
                        SupportAlertsActivity.class,
                        "للمراجعة");
            }
            int icon = pillStyle.getIcon();
            int color = pillStyle.getColor();
            Class<?> target = pillStyle.getCls();
            String pillLabel = pillStyle.getPill();

            parentGroup = container;
            Context ctx = activity;

            FrameLayout circle = ViewFactory2.buildIconCircle(
                    ctx, icon, color, 40);
            String rowTitle = report.getTitle();
            // Only the title is defaulted to an empty string; the subtitle is passed through even
            // when null.
            if (rowTitle == null) rowTitle = "";
            String rowSubtitle = report.getSubtitle();
            // The row gets a pill in the kind's color, null for the following slot, and a click
            // task carrying the activity, the target class and the report.
            LinearLayout row = ViewFactory2.buildListRow(
                    ctx, circle,
                    rowTitle, rowSubtitle,
                    ViewFactory2.buildPill(color, ctx, pillLabel),
                    null,
                    new LambdaTask(activity, target, report, 19));
            // Each row gets the same bottom-margin params as the placeholder, built with 8.
            LinearLayout.LayoutParams params = ViewFactory2.createBottomMarginParams(8, activity);
            parentGroup.addView(row, params);
        }
    }
}
