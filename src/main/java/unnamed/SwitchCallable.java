/*
 * Packs many small deferred actions into one Function0. Each instance holds a kind and a payload,
 * and invoke switches on the kind, casts the payload and runs that action. Most branches act on a
 * screen, dialog, popup, fragment or service, such as finishing, reloading, hiding views or
 * launching another activity, and then return Unit. Several return a value instead: a theme
 * colour, an array iterator, an animation config, an emoji drawable, a root node, emoji
 * categories, the payload itself or an intent's group id.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilin.resalaty.AnimationConfig;
import com.welvilin.resalaty.AnnouncementDetailActivity;
import com.welvilin.resalaty.AvatarRequestActivity;
import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.E2eChatActivity;
import com.welvilin.resalaty.EmojiUtils;
import com.welvilin.resalaty.ExamHistoryActivity;
import com.welvilin.resalaty.HomeNavBuilder;
import com.welvilin.resalaty.ItemOverlay;
import com.welvilin.resalaty.LocationPermissions;
import com.welvilin.resalaty.LocationShareService;
import com.welvilin.resalaty.MaterialsActivity;
import com.welvilin.resalaty.MediaPickerActivity;
import com.welvilin.resalaty.NotificationsActivity;
import com.welvilin.resalaty.ParentEvaluationsActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.PillStyles;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.ReportFragment;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SelfTestGateActivity;
import com.welvilin.resalaty.StatementPdfActivity;
import com.welvilin.resalaty.SupportGroupMonitorActivity;
import com.welvilin.resalaty.SupportListActivity;
import com.welvilin.resalaty.SupportSessionsActivity;
import com.welvilin.resalaty.TeacherStudentsPaymentsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchCallable implements Function0 {

    /**
     * Selects the branch in invoke: values 0 to 28 have their own case, and any other value falls
     * to the default.
     */
    public final int kind;
    /**
     * invoke casts this to the type the chosen branch expects, so kind and payload must be paired
     * correctly at creation or invoke throws ClassCastException.
     */
    public final Object payload;

    public SwitchCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Kinds 0 and 27 both just run a LambdaTask and return Unit.
            case 0:
                ((LambdaTask) this.payload).invoke();
                return unit;
            case 1: {
                AnnouncementDetailActivity activity = (AnnouncementDetailActivity) this.payload;
                Resources.Theme theme = activity.getTheme();
                TypedValue typedValue = new TypedValue();
                // Uses the theme's colorPrimary when the attribute resolves, and otherwise the
                // fixed ink colour. The int is returned boxed, not Unit.
                return theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
                        ? typedValue.data : activity.getColor(ResourceIds.ColorRes.ink);
            }
            case 2: {
                Object[] array = (Object[]) this.payload;
                // getClass throws NullPointerException on a null array before an iterator is made.
                array.getClass();
                return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
            }
            case 3:
                ((AvatarRequestActivity) this.payload).finish();
                return unit;
            case 4: {
                Dialog dialog = (Dialog) this.payload;
                dialog.dismiss();
                return unit;
            }
            case 5:
                // Returns the animation config built for the container rather than Unit.
                return AnimationConfig.forContainer((FrameLayout) this.payload);
            case 6:
                CalendarFragment.refresh((CalendarFragment) this.payload);
                return unit;
            case 7: {
                Context context = (Context) this.payload;
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate(context);
                context.startActivity(new Intent(context, SelfTestGateActivity.class));
                // overridePendingTransition exists only on Activity, so a plain Context starts the
                // screen with the default transition.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                    return unit;
                }
                return unit;
            }
            case 8: {
                CenteredDrawableSpan2 span = (CenteredDrawableSpan2) this.payload;
                // The drawable gets square bounds of the span size truncated to whole pixels, so a
                // size of 20.7 gives 20 by 20.
                if (EmojiUtils.getInstalledProvider() != null) {
                    EmojiProvider provider = EmojiUtils.getInstalledProvider();
                    provider.getClass();
                    Drawable drawable = provider.getDrawable(span.source, span.context);
                    int sizePx = (int) span.size;
                    drawable.setBounds(0, 0, sizePx, sizePx);
                    return drawable;
                }
                // Without an installed provider, throwIllegalState is called with the install
                // message; the null below is reached only if that call returns.
                KeyParameterParser.throwIllegalState("Please install an EmojiProvider through the EmojiManager.install() method first.");
                return null;
            }
            case 9: {
                PopupWindow popupWindow = (PopupWindow) this.payload;
                TextNormalizer normalizer = TextNormalizer.INSTANCE;
                // Dismisses only a popup that is showing, and any exception from dismiss is
                // swallowed so it does not propagate.
                if (popupWindow.isShowing()) {
                    try {
                        popupWindow.dismiss();
                        return unit;
                    } catch (Exception ignored) {

                    }
                }
                return unit;
            }
            case 10: {
                ExamHistoryActivity activity = (ExamHistoryActivity) this.payload;
                int menuToday = ExamHistoryActivity.MENU_TODAY;
                // Either view may be absent from the layout, hence the null checks. Each view
                // found is hidden with GONE, so it takes no space.
                View bellContainer = activity.findViewById(ResourceIds.IdRes.notifBellContainer);
                if (bellContainer != null) {
                    bellContainer.setVisibility(View.GONE);
                }
                View themeButton = activity.findViewById(ResourceIds.IdRes.btnTopTheme);
                if (themeButton != null) {
                    themeButton.setVisibility(View.GONE);
                }
                return unit;
            }
            case 11: {
                LinkedNode job = (LinkedNode) this.payload;
                // Follows parent links to the topmost node and returns it. For a chain A to B to C
                // where C has no parent, the result is C.
                while (true) {
                    LinkedNode parent = job.parent;
                    if (parent == null) {
                        return job;
                    }
                    job = parent;
                }
            }
            case 12: {
                ItemOverlay fragment = (ItemOverlay) this.payload;
                View view = fragment.getView();
                // Does nothing unless the fragment has both a view and a context.
                if (view != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        TextView pillTasks = (TextView) view.findViewById(ResourceIds.IdRes.pillTasks);
                        TextView pillTasksView = null;
                        // The pill is passed only when it exists and is visible; otherwise
                        // showTaskCount receives null.
                        if (pillTasks != null && pillTasks.getVisibility() == View.VISIBLE) {
                            pillTasksView = pillTasks;
                        }
                        HomeNavBuilder.INSTANCE.getClass();
                        HomeNavBuilder.INSTANCE.showTaskCount(context, pillTasksView);
                    }
                }
                return unit;
            }
            case 13:
                LocationPermissions.INSTANCE.getClass();
                ((ResultDispatcher) this.payload).invoke(Boolean.FALSE);
                return unit;
            case 14:
                LocationShareService.scheduleUpdate((LocationShareService) this.payload);
                return unit;
            case 15:
                MaterialsActivity.reloadMaterials((MaterialsActivity) this.payload);
                return unit;
            case 16: {
                MaterialData material = (MaterialData) this.payload;
                OfflineRecordingStore.INSTANCE.getClass();
                // Clears the stored progress keyed by the material's id.
                OfflineRecordingStore.removeProgress(material.getId());
                return unit;
            }
            case 17: {
                MediaPickerActivity activity = (MediaPickerActivity) this.payload;
                int defaultInt = MediaPickerActivity.STABILITY;
                // The result is set before finish so the calling screen receives a cancellation.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return unit;
            }
            case 18:
                NotificationsActivity.reloadNotifications((NotificationsActivity) this.payload);
                return unit;
            case 19: {
                ParentEvaluationsActivity activity = (ParentEvaluationsActivity) this.payload;
                int defaultInt = ParentEvaluationsActivity.DEFAULT_INT;
                activity.finish();
                return unit;
            }
            case 20: {
                VoiceRecorder recorder = (VoiceRecorder) this.payload;
                int val = PdfViewerActivity.INITIAL_PAGE_INDEX;
                recorder.discardRecording();
                return unit;
            }
            case 21: {
                ReportFragment fragment = (ReportFragment) this.payload;
                ReportFragment.Companion.getClass();
                // Skips loading when the fragment is not attached.
                if (fragment.isAdded()) {
                    fragment.loadWeeklyStatements();
                }
                return unit;
            }
            case 22:
                // Returns the emoji categories built from the provider.
                return EmojiUtils.EmojiSetProvider.buildCategories((EmojiUtils.EmojiSetProvider) this.payload);
            case 23:
                // Returns the payload itself unchanged.
                return this.payload;
            case 24:
                StatementPdfActivity.Companion.getClass();
                ((StatementPdfActivity) this.payload).finish();
                return unit;
            case 25: {
                Context context = (SupportSessionsActivity) this.payload;
                PillStyles.INSTANCE.getClass();
                E2eChatActivity.Companion.getClass();
                // Opens the chat screen in session mode with the user as peer. The thread key is
                // ses: followed by the support home id, for example ses:42 for id 42, plus a fixed
                // display name.
                Intent intent = new Intent(context, E2eChatActivity.class)
                        .putExtra("mode", "ses")
                        .putExtra("peer", "self");
                SessionRoles.INSTANCE.getClass();
                intent.putExtra("thread", "ses:" + SessionRoles.getSupportHomeId(context))
                        .putExtra("name", "جلساتي · سرّية");
                intent.getClass();
                context.startActivity(intent);
                return unit;
            }
            case 26: {
                SupportGroupMonitorActivity activity = (SupportGroupMonitorActivity) this.payload;
                // Reads group_id from the starting intent, giving 0 when the extra is absent.
                return activity.getIntent().getIntExtra("group_id", 0);
            }
            case 27: {
                LambdaTask task = (LambdaTask) this.payload;
                task.invoke();
                return unit;
            }
            case 28: {
                SupportListActivity activity = (SupportListActivity) this.payload;
                int none = SupportListActivity.NONE;
                activity.reload();
                return unit;
            }
            // Catches every kind outside 0 to 28, so a kind such as 29 or -1 finishes a
            // TeacherStudentsPaymentsActivity.
            default: {
                TeacherStudentsPaymentsActivity activity = (TeacherStudentsPaymentsActivity) this.payload;
                int defaultInt = TeacherStudentsPaymentsActivity.DEFAULT_INT;
                activity.finish();
                return unit;
            }
        }
    }
}
