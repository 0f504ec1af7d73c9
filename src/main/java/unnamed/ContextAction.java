/*
 * Dispatches one of several app helpers through a single Kotlin Function1, with the branch fixed
 * by the mode given at construction and the stored context used by every branch. Modes 0, 1 and
 * any unlisted value resolve a colour resource id, 2 and 6 convert a size to pixels, 3 and 4
 * register a token, 5 opens an installed package, and 7 handles an update-check result. Branches
 * that produce a value return it directly, while side-effect branches fall through to return Unit.
 * The argument must have the type its mode casts to, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welvilin.resalaty.AppCloner;
import com.welvilin.resalaty.AppWidgetHelper;
import com.welvilin.resalaty.DailyTasks;
import com.welvilin.resalaty.FcmService;
import com.welvilin.resalaty.NotificationChannelSetup;
import com.welvilin.resalaty.NotificationChannels;
import com.welvilin.resalaty.QuizListAdapter;
import com.welvilin.resalaty.QuizListAdapter.QuizSectionBinder;
import com.welvilin.resalaty.ScheduleViews;
import com.welvilin.resalaty.UpdateActivity;
import com.welvilin.resalaty.UpdateChecker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ContextAction implements Function1 {

    public final Context context;
    /**
     * Selects the branch in invoke and is final, so one instance always performs the same action.
     */
    public final int mode;

    public ContextAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object it) {
        switch (mode) {
            case 0: {
                QuizSectionBinder companion = QuizListAdapter.Companion;
                return this.context.getColor((Integer) it);
            }

            case 1:
                return this.context.getColor((Integer) it);

            // The argument is a Float in dp, and the int cast truncates the converted value toward
            // zero, e.g. 10.7 px becomes 10.
            case 2: {
                QuizListAdapter.Companion.getClass();
                return (int) QuizSectionBinder.dpToPx(this.context, (Float) it);
            }

            // Registers the same string through both token calls, in this order; mode 4 performs
            // only the second call.
            case 3: {
                FcmService.Companion.getClass();
                FcmService.NotifHelper.registerFcmToken(this.context, (String) it);
                FcmService.NotifHelper.registerDeviceToken(this.context, (String) it);
                break;
            }

            case 4:
                FcmService.Companion.getClass();
                FcmService.NotifHelper.registerDeviceToken(this.context, (String) it);
                break;

            case 5:
                AppCloner.INSTANCE.getClass();
                // The Integer argument picks the package: 0 gives the first name, and any other
                // value gives the second.
                String packageName = (Integer) it == 0 ? "com.whatsapp" : "com.whatsapp.w4b";
                AppCloner.openPackage(this.context, packageName);
                break;

            case 6: {
                ScheduleViews.INSTANCE.getClass();
                return ScheduleViews.INSTANCE.toPx((Integer) it, this.context);
            }

            case 7: {
                VersionResponse version = (VersionResponse) it;
                // A null version skips all work, and the branch still returns Unit.
                if (version != null) {
                    UpdateChecker.INSTANCE.getClass();
                    Context ctx = this.context;
                    int versionCode = version.getLatestVersionCode();
                    String versionName = version.getLatestVersionName();

                    // Stays false when the connectivity service is missing or the query throws, so
                    // no auto-download is tried; a null service fails the getClass null check and
                    // lands in the empty catch.
                    boolean unmetered = false;
                    try {
                        Object systemService = ctx.getSystemService("connectivity");
                        systemService.getClass();
                        unmetered = !((ConnectivityManager) systemService).isActiveNetworkMetered();
                    } catch (Exception e) {
                    }

                    // Auto-download only when enabled and on an unmetered network
                    boolean updateStarted = false;
                    if (ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("upd_auto", true) && unmetered) {
                        ApkUpdateDownloader.INSTANCE.getClass();
                        // Downloads only URLs that isApkUrl accepts, and only while getDownloadId
                        // reports no positive id, so an already recorded download is not queued
                        // again.
                        if (ApkUpdateDownloader.isApkUrl(version.getUpdateUrl()) && ApkUpdateDownloader.getDownloadId(ctx) <= 0) {
                            String resolvedUrl = ApkUpdateDownloader.resolveAbiUrl(version.getUpdateUrl());
                            resolvedUrl.getClass();
                            // A positive id from startDownload counts as a started download; zero
                            // or a negative id leaves updateStarted false.
                            updateStarted = ApkUpdateDownloader.startDownload(versionCode, ctx, resolvedUrl, versionName, version.getApkSha256()) > 0;
                        }
                    }

                    SharedPreferences prefs = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                    // Notifies once per version code, and again whenever a download was just
                    // started. Example: stored 41 and latest 42 posts and stores 42; a later check
                    // for 42 with no new download posts nothing.
                    if (prefs.getInt("upd_notified_code", 0) != version.getLatestVersionCode() || updateStarted) {
                        // The code is stored before posting, so a post that fails below is not
                        // retried for the same code.
                        ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putInt("upd_notified_code", version.getLatestVersionCode()).apply();

                        NotificationChannels.INSTANCE.getClass();
                        NotificationChannels.setupNotificationChannels(ctx);

                        // Prefixes a space so the version name follows the title with a gap; a
                        // null name adds nothing.
                        String nameStr = versionName != null ? " ".concat(versionName) : null;
                        if (nameStr == null) {
                            nameStr = "";
                        }

                        UpdateActivity.Companion.getClass();
                        Intent intent = UpdateActivity.UpdateUi.buildIntent(ctx, version, true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The fixed request code 7601 with FLAG_UPDATE_CURRENT makes each post
                        // reuse one PendingIntent and refresh its intent extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 7601, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "rs_important_v6");
                        // CALL is the kind drawn in the GENERAL category's colour.
                        NotificationChannels.applyNotificationStyle(builder, NotificationChannels.NotificationKind.CALL);
                        builder.setContentTitle("\u0646\u0633\u062e\u0629 \u062c\u062f\u064a\u062f\u0629 \u0645\u0646 \u062a\u0637\u0628\u064a\u0642\u064a" + nameStr);

                        StringBuilder sb = new StringBuilder();
                        // The body text depends on whether a download was just started.
                        if (updateStarted) {
                            sb.append("\u062a\u064f\u0646\u0632\u064e\u0651\u0644 \u0627\u0644\u0622\u0646 \u2014 \u0627\u0636\u063a\u0637 \u0644\u062a\u062b\u0628\u064a\u062a\u0647\u0627 \u062d\u064a\u0646 \u062a\u0643\u062a\u0645\u0644");
                        } else {
                            sb.append("\u0627\u0636\u063a\u0637 \u0644\u0644\u062a\u062d\u062f\u064a\u062b");
                        }
                        builder.setContentText(sb.toString());

                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingIntent);

                        // A SecurityException from posting, such as when notification permission
                        // is refused, is swallowed, and the version code stays recorded.
                        try {
                            NotificationManagerCompat manager = NotificationManagerCompat.from(ctx);
                            NotificationChannelSetup.INSTANCE.getClass();
                            NotificationChannelSetup.captureNotification(builder);
                            // Posts under the id shared with DailyTasks, so this replaces any
                            // notification currently shown under that id.
                            manager.notify(DailyTasks.NOTIF_ID, builder.build());
                        } catch (SecurityException ignored) {
                        }
                    }
                } else {
                    UpdateChecker.INSTANCE.getClass();
                }
                break;
            }

            default:
                AppWidgetHelper.INSTANCE.getClass();
                return this.context.getColor((Integer) it);
        }

        // Reached by modes 3, 4, 5 and 7, which produce no value.
        return Unit.INSTANCE;
    }
}
