/*
 * Callback for SupportAccountsActivity that either forwards a chosen kind or renders one page of
 * support accounts. Rendering replaces the activity's list contents, sets or clears the
 * empty-state text, and appends one row per account with an initial badge, a coloured status pill
 * and an action task that holds that row. It returns Unit in both cases.
 */
package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SupportAccountsActivity;
import com.welvilin.resalaty.SupportListActivity;
import com.welvilin.resalaty.ViewFactory2;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

    /**
     * One Function1 serves two callbacks chosen by caseIndex: 0 expects an Integer, and any other
     * value expects an SupAccountsResponse.
     */
    public final class SupportAccountsCallback implements Function1 {
        public final int caseIndex;
        public final SupportAccountsActivity activity;

        public SupportAccountsCallback(SupportAccountsActivity activity, int caseIndex) {
           this.caseIndex = caseIndex;
            this.activity = activity;
        }

        @Override
        public final Object invoke(Object obj) {
            int caseIndex = this.caseIndex;
            Unit unit = Unit.INSTANCE;
            SupportAccountsActivity activity = this.activity;
            switch (caseIndex) {
                case 0:
                    // Unboxing throws NullPointerException for a null argument and
                    // ClassCastException for a non-Integer one.
                    int intValue = (Integer) obj;
                    SupportAccountsActivity.onKindSelected(activity, intValue);
                    break;
                default:
                    SupAccountsResponse loadPage = (SupAccountsResponse) obj;
                    // Old rows are removed first, so each response replaces the previous page
                    // instead of adding to it.
                    activity.getList().removeAllViews();

                    List rows = loadPage.getItems();
                    // A null item list is treated as an empty page.
                    if (rows == null) {
                        rows = CollectionsKt.emptyList();
                    }

                    // When rows exist, emptyText stays null, and setEmptyText(null) clears any
                    // earlier message. With no rows, the response's message is used, or a fixed
                    // Arabic fallback when that is also null.
                    String emptyText = null;
                    if (rows.isEmpty()) {
                        emptyText = loadPage.getMessage();
                        if (emptyText == null) {
                            emptyText = "لا نتائج";
                        }
                    }

                    activity.setEmptyText(emptyText);

                    // The cast is unchecked. An element that is not a SupAccountRow throws
                    // ClassCastException when it is reached in this loop.
                    for (SupAccountRow row : (List<SupAccountRow>) rows) {
                        ViewFactory2 factory = ViewFactory2.INSTANCE;
                        String statusText = row.isActive() ? "نشط" : "موقوف";
                        boolean active = row.isActive();
                        // Active rows get the success_green colour and inactive rows get
                        // error_red. The same flag also picks one of two fixed status labels.
                        int color = active ? activity.getColor(ResourceIds.ColorRes.success_green) : activity.getColor(ResourceIds.ColorRes.error_red);
                        TextView pill = ViewFactory2.buildPill(color, activity, statusText);
                        String name = row.getName();
                        // The badge receives the raw name, which may be null. Only the row title
                        // gets "" in place of null.
                        TextView badge = ViewFactory2.buildInitialBadge(ViewFactory2.avatarColorFor(row.getName()), 44, activity, name);
                        String title = row.getName();
                        if (title == null) {
                            title = "";
                        }
                        // The row object is captured in the ActivityActionTask passed as
                        // buildListRow's last argument.
                        SupportListActivity.addListItem(activity, ViewFactory2.buildListRow(activity, badge, title, row.getSub(), pill, null, new ActivityActionTask(activity, 17, row)));
                    }
                    break;
            }

            return unit;
        }
    }
