/*
 * Holds five callbacks for the support sessions screen behind one Function1, picked by an integer
 * selector. Selector 0 renders loaded support settings as two switch rows. Each row's change
 * callback is a new instance of this class with selector 2 or 3, which saves just that one flag.
 * Selector 1 renders the session list with per-session action buttons, and any other selector
 * handles the save result. Every branch returns Unit.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvilin.resalaty.PillStyles;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.SupportListActivity;
import com.welvilin.resalaty.SupportSessionsActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.ViewFactory2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SupportSessionsCallback implements Function1 {
    /**
     * Branch selector for invoke: 0 and 1 render loaded data, 2 and 3 handle switch changes, and
     * any other value handles a save response.
     */
    public final int classId;
    public final SupportSessionsActivity activity;

    public SupportSessionsCallback(SupportSessionsActivity supportSessionsActivity, int classId) {
        this.classId = classId;
        this.activity = supportSessionsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        List actionButtons;
        int i = this.classId;
        SupportSessionsActivity supportSessionsActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Settings loaded: rebuild the two support toggles
                SupSettingsResponse settingsResponse = (SupSettingsResponse) obj;
                AffairsInfo affairs = settingsResponse.getAffairs();
                if (affairs == null) {
                    // When the response carries no affairs, a fresh AffairsInfo is used instead,
                    // so both switch rows are still built.
                    affairs = new AffairsInfo(0);
                }
                // Cleared first so that a repeated load replaces the header and switches instead
                // of appending a second set.
                supportSessionsActivity.getTop().removeAllViews();
                supportSessionsActivity.getTop().addView(ViewFactory2.buildSectionHeader(supportSessionsActivity, "ACME · SUPPORT", "الحساب"));
                // The switch starts on only when chat mode is exactly 1; its change callback is
                // selector 2, which saves the chat flag alone.
                supportSessionsActivity.getTop().addView(ViewFactory2.INSTANCE.buildSwitchRow(supportSessionsActivity, ResourceIds.DrawableRes.ic_nav_messages, UiDialogs.getPrimaryColor(supportSessionsActivity), "استقبال رسائل شؤون الطلاب", "خيوطها في صندوقك بتبويبٍ خاص، وتردّ باسم شؤون الطلاب", affairs.getChatMode() == 1, new SupportSessionsCallback(supportSessionsActivity, 2)), ViewFactory2.createBottomMarginParams(8, supportSessionsActivity));
                // Same pattern for calls: on only when call mode is exactly 1, with selector 3
                // saving the call flag alone.
                supportSessionsActivity.getTop().addView(ViewFactory2.INSTANCE.buildSwitchRow(supportSessionsActivity, ResourceIds.DrawableRes.ic_call_phone, supportSessionsActivity.getColor(ResourceIds.ColorRes.success_green), "رنين مكالمات الدعم هنا", "المتّصل بالدعم يرنّ على أجهزتك المعتمدة", affairs.getCallMode() == 1, new SupportSessionsCallback(supportSessionsActivity, 3)), ViewFactory2.createBottomMarginParams(8, supportSessionsActivity));
                return unit;
            case 1:
                // Sessions loaded: list every approved session with its actions
                SupSessionsResponse sessionsResponse = (SupSessionsResponse) obj;
                // Any status other than exactly "success" counts as failure; the existing list is
                // left untouched and only the empty text shows the error.
                if (!Intrinsics.areEqual(sessionsResponse.getStatus(), "success")) {
                    String error = sessionsResponse.getError();
                    if (error == null) {
                        error = "تعذّر تحميل الجلسات";
                    }
                    supportSessionsActivity.setEmptyText(error);
                } else {
                    List sessions = sessionsResponse.getSessions();
                    if (sessions == null) {
                        // A null list is treated as empty, so the header shows a count of 0 and
                        // the empty message appears.
                        sessions = CollectionsKt.emptyList();
                    }
                    supportSessionsActivity.getList().removeAllViews();
                    // The header ends with the count; with three sessions it ends in "· 3".
                    supportSessionsActivity.getList().addView(ViewFactory2.buildSectionHeader(supportSessionsActivity, "ACME · SESSIONS", "جلسات الدعم الآن · " + sessions.size()));
                    supportSessionsActivity.setSummaryText("سمِّ كل جلسةٍ كما تريد بلمسة القلم — الاسم يظهر في طلبات الدخول والمحادثات وسجلّ التدقيق");
                    // Passing null removes the empty message as soon as at least one session
                    // exists.
                    supportSessionsActivity.setEmptyText(sessions.isEmpty() ? "لا جلسات معتمدة" : null);
                    int color = supportSessionsActivity.getColor(ResourceIds.ColorRes.gold);
                    Iterator it = sessions.iterator();
                    while (it.hasNext()) {
                        SupSessionsResponse.Session sessionItem = (SupSessionsResponse.Session) it.next();
                        String thisDevice = sessionItem.isThisDevice() ? "هذا الجهاز" : null;
                        // The title is only shown when it differs from the device name
                        String title = sessionItem.getTitle();
                        // Null and blank titles are also dropped, so they never add an empty part
                        // to the subtitle.
                        if (title == null || StringsKt.isBlank(title) || title.equals(sessionItem.getDeviceName())) {
                            title = null;
                        }
                        String presence;
                        // A connected session shows its live state instead of last-seen; if it is
                        // neither connected nor has a last-seen time, presence stays null and is
                        // omitted.
                        if (sessionItem.isConnected()) {
                            presence = "متّصلة الآن";
                        } else {
                            String lastSeen = sessionItem.getLastSeen();
                            if (lastSeen != null) {
                                presence = "آخر ظهور ".concat(ViewFactory2.formatMessageTime(lastSeen));
                            } else {
                                presence = null;
                            }
                        }
                        String endsAt = sessionItem.getEndsAt();
                        String until;
                        // Without an end time the session is labelled as lasting until it is
                        // ended.
                        if (endsAt != null) {
                            until = "حتى ".concat(ViewFactory2.formatMessageTime(endsAt));
                        } else {
                            until = "حتى الإنهاء";
                        }
                        // listOfNotNull drops the null parts before joining, and limit -1 disables
                        // truncation. For example, a connected session on another device with no
                        // title and no end time yields just presence · until.
                        String joinToString = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{thisDevice, title, presence, until}), " · ", "", "", -1, "...", null);
                        LinearLayout linearLayout = new LinearLayout(supportSessionsActivity);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        PillStyles.INSTANCE.getClass();
                        // The current device gets no message or call buttons; it only gets the
                        // edit button added below.
                        if (sessionItem.isThisDevice()) {
                            actionButtons = CollectionsKt.emptyList();
                        } else {
                            actionButtons = new ArrayList();
                            // The secret-message button's handler is built from the activity
                            // alone, not from this session item.
                            actionButtons.add(ViewFactory2.buildIconButton(supportSessionsActivity, ResourceIds.DrawableRes.ic_fx_lock, supportSessionsActivity.getColor(ResourceIds.ColorRes.success_green), "رسالة سرّية لجلستك", new SwitchCallable(25, supportSessionsActivity)));
                            actionButtons.add(ViewFactory2.buildIconButton(supportSessionsActivity, ResourceIds.DrawableRes.ic_call_phone, supportSessionsActivity.getColor(ResourceIds.ColorRes.success_green), "اتصال بالجلسة", new SessionActionHandler(supportSessionsActivity, sessionItem, 0)));
                        }
                        Iterator buttonIterator = actionButtons.iterator();
                        while (buttonIterator.hasNext()) {
                            View view = (View) buttonIterator.next();
                            // Each action button is a 36 dp square with a 6 dp start margin, so
                            // the buttons sit evenly spaced in the row.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewFactory2.dp(36, supportSessionsActivity), ViewFactory2.dp(36, supportSessionsActivity));
                            params.setMarginStart(ViewFactory2.dp(6, supportSessionsActivity));
                            linearLayout.addView(view, params);
                        }
                        // Every session, the current device included, gets a rename button; it
                        // uses SessionActionHandler selector 3, the row tap uses 4 and the call
                        // button uses 0.
                        FrameLayout editButton = ViewFactory2.buildIconButton(supportSessionsActivity, ResourceIds.DrawableRes.ic_act_edit, color, "تسمية", new SessionActionHandler(supportSessionsActivity, sessionItem, 3));
                        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewFactory2.dp(36, supportSessionsActivity), ViewFactory2.dp(36, supportSessionsActivity));
                        editParams.setMarginStart(ViewFactory2.dp(6, supportSessionsActivity));
                        linearLayout.addView(editButton, editParams);
                        ViewFactory2 viewFactory2 = ViewFactory2.INSTANCE;
                        // The device icon is green while the session is connected and uses the
                        // primary colour otherwise.
                        int color2 = sessionItem.isConnected() ? supportSessionsActivity.getColor(ResourceIds.ColorRes.success_green) : UiDialogs.getPrimaryColor(supportSessionsActivity);
                        FrameLayout deviceIcon = ViewFactory2.buildIconCircle(supportSessionsActivity, ResourceIds.DrawableRes.ic_act2_device, color2, 44);
                        String deviceName = sessionItem.getDeviceName();
                        // A null device name falls back to a generic label so the row always has a
                        // title.
                        SupportListActivity.addListItem(supportSessionsActivity, ViewFactory2.buildListRow(supportSessionsActivity, deviceIcon, deviceName != null ? deviceName : "جهاز", joinToString, linearLayout, null, new SessionActionHandler(supportSessionsActivity, sessionItem, 4)));
                    }
                }
                return unit;
            case 2:
                Boolean chatEnabled = (Boolean) obj;
                // Only the chat value is passed; the call slot is null.
                supportSessionsActivity.saveSupportSettings(chatEnabled, null);
                return unit;
            case 3:
                Boolean callEnabled = (Boolean) obj;
                // Mirror of the chat case: only the call value is passed, with null in the chat
                // slot.
                supportSessionsActivity.saveSupportSettings(null, callEnabled);
                return unit;
            default:
                // Settings saved: remember the chat mode locally and report the result
                SupSettingsResponse settingsResponse2 = (SupSettingsResponse) obj;
                AffairsInfo affairs2 = settingsResponse2.getAffairs();
                // The local copy is written whenever the response carries affairs, whatever its
                // status, and is stored as 1 or 0 under SUP_RECV_AFFAIRS.
                if (affairs2 != null) {
                    boolean receiveAffairs = affairs2.getChatMode() == 1;
                    Context context = supportSessionsActivity;
                    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putInt("SUP_RECV_AFFAIRS", receiveAffairs ? 1 : 0).apply();
                }
                // The message shows the saved text on "success"; otherwise it shows the server's
                // error, or a fixed failure text when that error is null.
                Snackbar.showWithDefaults(Snackbar.INSTANCE, supportSessionsActivity, Intrinsics.areEqual(settingsResponse2.getStatus(), "success") ? "حُفظ الإعداد" : settingsResponse2.getError() == null ? "تعذّر الحفظ" : settingsResponse2.getError(), null, false, 12);
                return unit;
        }
    }
}
