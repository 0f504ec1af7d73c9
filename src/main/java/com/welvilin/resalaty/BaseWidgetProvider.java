/*
 * Keeps home-screen widgets drawn and their data syncing. Each update or size change rebuilds a
 * widget's views through AppWidgetHelper.buildViews, and each update also schedules periodic sync
 * work and asks for an immediate sync through WgSync. Per-widget settings live under "W_CFG_<id>"
 * keys in the "AppSession" preferences and are removed when a widget is deleted. When the last
 * widget goes, work tagged "wg_periodic" is cancelled, but only if AppWidgetHelper reports that no
 * widget is left. The bare getClass() calls throw NullPointerException on null arguments before
 * any work is done.
 */
package com.welvilin.resalaty;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.work.WorkManager;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
        ctx.getClass();
        mgr.getClass();
        ids.getClass();
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            int id = ids[i];
            // Each widget is built in its own try block, so an exception from one id is swallowed
            // and the remaining ids still update.
            try {
                AppWidgetHelper.INSTANCE.getClass();
                mgr.updateAppWidget(id, AppWidgetHelper.buildViews(ctx, id, null, null));
            } catch (Exception e) {
            }
        }
        // Sync is scheduled once per update call, after the loop, even when every build failed.
        WgSync.Companion companion = WgSync.Companion;
        companion.getClass();
        WgSync.Companion.schedulePeriodic(ctx);
        WgSync.Companion.requestSync(ctx);
    }

    @Override
    public final void onDeleted(Context ctx, int[] ids) {
        ctx.getClass();
        ids.getClass();
        AppWidgetHelper.INSTANCE.getClass();
        SharedPreferences.Editor editor = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit();
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            editor.remove("W_CFG_" + ids[i]);
        }
        // All removals are committed together in one asynchronous apply.
        editor.apply();
    }

    @Override
    public final void onDisabled(Context ctx) {
        ctx.getClass();
        WgSync.Companion.getClass();
        Context applicationContext = ctx.getApplicationContext();
        AppWidgetHelper appWidgetHelper = AppWidgetHelper.INSTANCE;
        applicationContext.getClass();
        appWidgetHelper.getClass();
        if (!AppWidgetHelper.hasAnyWidget(applicationContext)) {
            WorkManager instance = WorkManager.getInstance(applicationContext);
            instance.cancelAllWorkByTag("wg_periodic");
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context ctx, AppWidgetManager mgr, int id, Bundle newOptions) {
        ctx.getClass();
        mgr.getClass();
        newOptions.getClass();
        try {
            AppWidgetHelper.INSTANCE.getClass();
            mgr.updateAppWidget(id, AppWidgetHelper.buildViews(ctx, id, null, null));
        } catch (Exception e) {
        }
    }
}
