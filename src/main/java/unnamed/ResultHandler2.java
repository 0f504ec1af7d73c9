/*
 * Kotlin callback for SupportFamilyActivity whose kind selects the handler. Kind 0 takes a
 * FamilySessionsResponse and rebuilds the activity's list: it clears the rows and sets the summary
 * and empty texts. It then adds one row per session with an initial badge, name, detail line,
 * status pill and an ActivityActionTask. Kind 1 and every other kind take a
 * SupFamilyCredsResponse: on a status of exactly "success" they show the credentials dialog and
 * reload, and otherwise they show an error snackbar. Every branch returns Unit.
 */
package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.SupportFamilyActivity;
import com.welvilin.resalaty.SupportListActivity;
import com.welvilin.resalaty.ViewFactory2;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler2 implements Function1 {
    public final int kind;
    public final SupportFamilyActivity activity;

    public ResultHandler2(SupportFamilyActivity supportFamilyActivity, int kind) {
        this.kind = kind;
        this.activity = supportFamilyActivity;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                FamilySessionsResponse sessionsResponse = (FamilySessionsResponse) result;
                SupportFamilyActivity.Companion.getClass();
                SupportFamilyActivity supportFamilyActivity = this.activity;
                // Clearing first keeps a repeated call from stacking a second copy of every row.
                supportFamilyActivity.getList().removeAllViews();
                List sessions = sessionsResponse.getSessions();
                // A null session list is treated as empty, which selects the fixed empty-state
                // text below; with one or more sessions the empty text is set to null.
                if (sessions == null) {
                    sessions = CollectionsKt.emptyList();
                }
                supportFamilyActivity.setSummaryText("\u062f\u0631\u062f\u0634\u0629\u064c \u0648\u0645\u0643\u0627\u0644\u0645\u0629\u064c \u0641\u0642\u0637 \u2014 \u0644\u0627 \u062c\u062f\u0648\u0644 \u0648\u0644\u0627 \u0645\u0648\u0627\u062f\u0651 \u0648\u0644\u0627 \u0625\u0639\u0644\u0627\u0646\u0627\u062a\u060c \u0648\u0644\u0627 \u064a\u0638\u0647\u0631 \u0641\u064a \u0628\u062d\u062b \u0645\u0633\u062a\u062e\u062f\u0645\u064a \u0627\u0644\u0645\u0639\u0647\u062f");
                supportFamilyActivity.setEmptyText(sessions.isEmpty() ? "\u0644\u0627 \u062d\u0633\u0627\u0628\u0627\u062a \u0623\u0647\u0644 \u0628\u0639\u062f" : null);
                for (FamilySessionState session : (List<FamilySessionState>) sessions) {
                    ViewFactory2 viewFactory;
                    Pair pill;
                    // The pill is chosen in order. An inactive session always gets the error_red
                    // label, even when its state is 1. An active one with state 1 gets the gold
                    // label, and any other active session gets the success_green label.
                    if (!session.isActive()) {
                        viewFactory = ViewFactory2.INSTANCE;
                        Integer color = supportFamilyActivity.getColor(ResourceIds.ColorRes.error_red);
                        pill = new Pair("\u0645\u0648\u0642\u0648\u0641", color);
                    } else if (session.getState() == 1) {
                        viewFactory = ViewFactory2.INSTANCE;
                        Integer color = supportFamilyActivity.getColor(ResourceIds.ColorRes.gold);
                        pill = new Pair("\u0628\u0627\u0646\u062a\u0638\u0627\u0631 \u0623\u0648\u0651\u0644 \u062f\u062e\u0648\u0644", color);
                    } else {
                        viewFactory = ViewFactory2.INSTANCE;
                        Integer color = supportFamilyActivity.getColor(ResourceIds.ColorRes.success_green);
                        pill = new Pair("\u0646\u0634\u0637", color);
                    }
                    String pillLabel = (String) pill.getFirst();
                    int pillColor = ((Number) pill.getSecond()).intValue();
                    String codeTail = session.getCodeTail();
                    String name = "";
                    // A null code tail becomes empty, so the detail line shows only the fixed
                    // prefix before the separator.
                    if (codeTail == null) {
                        codeTail = "";
                    }
                    int deviceCount = session.getDeviceCount();
                    String lastLogin = session.getLastLogin();
                    // The last-login part, with its leading separator, is added only when a
                    // last-login value exists, and the value is formatted by formatMessageTime.
                    String lastLoginText = lastLogin != null
                            ? " \u00b7 \u0622\u062e\u0631 \u062f\u062e\u0648\u0644 ".concat(ViewFactory2.formatMessageTime(lastLogin))
                            : "";
                    // For example, code tail "42", 2 devices and no last login give the fixed
                    // prefix, then 42, the separator, 2, the device label, and nothing more.
                    String details = StringConcat.concat("\u0627\u0644\u0631\u0645\u0632 \u2022\u2022\u2022\u2022 \u2022\u2022", codeTail, " \u00b7 ", deviceCount, " \u062c\u0647\u0627\u0632", lastLoginText);
                    String rawName = session.getName();
                    // The badge always uses success_green at size 44 and receives the raw name,
                    // possibly null, while the row title below falls back to an empty string.
                    TextView badge = ViewFactory2.buildInitialBadge(supportFamilyActivity.getColor(ResourceIds.ColorRes.success_green), 44, supportFamilyActivity, rawName);
                    String sessionName = session.getName();
                    if (sessionName != null) {
                        name = sessionName;
                    }
                    // Each row gets its own ActivityActionTask, built with 20 and that row's
                    // session, and a pill built from the chosen label and color.
                    SupportListActivity.addListItem(supportFamilyActivity, ViewFactory2.buildListRow(supportFamilyActivity, badge, name, details, ViewFactory2.buildPill(pillColor, supportFamilyActivity, pillLabel), null, new ActivityActionTask(supportFamilyActivity, 20, session)));
                }
                return unit;
            }
            case 1: {
                SupFamilyCredsResponse response = (SupFamilyCredsResponse) result;
                SupportFamilyActivity.Companion.getClass();
                // areEqual makes a null status count as failure instead of throwing; only the
                // exact text "success" passes.
                boolean boolean2 = Intrinsics.areEqual(response.getStatus(), "success");
                SupportFamilyActivity supportFamilyActivity2 = this.activity;
                if (boolean2) {
                    supportFamilyActivity2.showCredentialsDialog(response);
                    supportFamilyActivity2.reload();
                } else {
                    String errorText = response.getMessage();
                    // A null message falls back to a fixed error text, shown with ERROR severity.
                    Snackbar.show(Snackbar.INSTANCE, supportFamilyActivity2, errorText == null ? "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u0625\u0646\u0634\u0627\u0621" : errorText, Snackbar.Severity.ERROR, false, 8);
                }
                return unit;
            }
            // Identical to kind 1 except for a shorter fallback text, and any kind other than 0
            // and 1 also lands here.
            default: {
                SupFamilyCredsResponse response2 = (SupFamilyCredsResponse) result;
                SupportFamilyActivity.Companion.getClass();
                boolean isSuccessStatus = Intrinsics.areEqual(response2.getStatus(), "success");
                SupportFamilyActivity supportFamilyActivity3 = this.activity;
                if (isSuccessStatus) {
                    supportFamilyActivity3.showCredentialsDialog(response2);
                    supportFamilyActivity3.reload();
                } else {
                    String errorText2 = response2.getMessage();
                    Snackbar.show(Snackbar.INSTANCE, supportFamilyActivity3, errorText2 == null ? "\u062a\u0639\u0630\u0651\u0631" : errorText2, Snackbar.Severity.ERROR, false, 8);
                }
                return unit;
            }
        }
    }
}
