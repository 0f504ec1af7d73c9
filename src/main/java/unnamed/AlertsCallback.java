/*
 * Acts as a one-argument callback whose behaviour is picked by kind. Kind 0 hands an Integer
 * result to the alerts activity. Any other kind rebuilds the activity's list from a privacy
 * response, adding one row per account with a button that fires an AlertActionCallback for that
 * account. Each call returns Kotlin's Unit.
 */
package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SupportAlertsActivity;
import com.welvilin.resalaty.SupportListActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.ViewFactory2;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlertsCallback implements Function1 {

    /**
     * Selects the branch in invoke; only 0 is special, and every other value takes the
     * list-rebuilding path.
     */
    public final int kind;
    public final SupportAlertsActivity activity;

    public AlertsCallback(SupportAlertsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        switch(i) {
            case 0:
                int intValue = (Integer) obj;
                SupportAlertsActivity.handleIntResult(this.activity, intValue);
                break;
            default:
                SupPrivacyResponse event = (SupPrivacyResponse) obj;
                // Fails fast with a NullPointerException when the response is null, before the
                // list is touched.
                event.getClass();
                SupportAlertsActivity supportalertsactivity2 = activity;
                // Clearing first makes each response replace the previous rows instead of
                // appending to them.
                supportalertsactivity2.getList().removeAllViews();
                List list = event.getRows();
                // A missing rows list is treated like an empty one, so the loop below adds
                // nothing.
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                // The empty-state text is non-null only when there are no rows; with rows it is
                // set to null.
                String s2 = list.isEmpty() ? "لا أحد يُخفي إيصال قراءته — الجميع يُظهر الأزرق" : null;
                supportalertsactivity2.setSummaryText("من هنا يُرفع الإخفاء؛ ويُمنح من بطاقة أيّ حساب («الحسابات»)");
                supportalertsactivity2.setEmptyText(s2);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    SupPrivacyResponse.Row account = (SupPrivacyResponse.Row) iterator.next();
                    String role = account.getType();
                    // Only the exact type strings teacher and staff get their own labels; any
                    // other value, null included, falls to the third label.
                    String roleLabel = Intrinsics.areEqual(role, "teacher") ? "مدرّس" : Intrinsics.areEqual(role, "staff") ? "الإدارة" : "طالب ووليّه";
                    ViewFactory2 viewFactory = ViewFactory2.INSTANCE;
                    // The badge is built at size 44 with a colour derived from the account name.
                    TextView badge = ViewFactory2.buildInitialBadge(ViewFactory2.avatarColorFor(account.getName()), 44, supportalertsactivity2, account.getName());
                    String name = account.getName();
                    if (name == null) {
                        name = "";
                    }
                    String subtitle = StringConcat.concat(roleLabel, " · منذ ", ViewFactory2.formatMessageTime(account.getCreatedAt()));
                    int iconRes = ResourceIds.DrawableRes.ic_eye;
                    UiDialogs.INSTANCE.getClass();
                    // Each row's eye button carries an AlertActionCallback bound to this activity
                    // and this account, with kind 0.
                    SupportListActivity.addListItem(supportalertsactivity2, ViewFactory2.buildListRow(supportalertsactivity2, badge, name, subtitle, ViewFactory2.buildIconButton(supportalertsactivity2, iconRes, UiDialogs.getPrimaryColor(supportalertsactivity2), "إظهار القراءة", new AlertActionCallback(supportalertsactivity2, account, 0))));
                }
                break;
        }
        return unit;
    }
}
