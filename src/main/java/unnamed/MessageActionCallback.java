/*
 * Gives MessagesActivity a text action mode menu with five formatting entries. onCreateActionMode
 * adds items with ids 9101 to 9105 in menu order 100 to 104. A click maps the item's id to a
 * marker string, passes it to applyFormatting and finishes the mode.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.welvilin.resalaty.MessagesActivity;

public final class MessageActionCallback implements android.view.ActionMode.Callback {
    final MessagesActivity activity;

    public MessageActionCallback(MessagesActivity activity) {
        this.activity = activity;
    }

    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Integer id;
        String marker;
        if (item != null) {
            id = item.getItemId();
        } else {
            id = null;
        }
        // Ids map as 9101 to "*", 9102 to "_", 9103 to "~", 9104 to "__" and 9105 to "`". A null
        // item or any other id returns false, which reports the click as not handled.
        if (id != null && id == 9101) {
            marker = "*";
        } else {
            if (id != null && id == 9102) {
                marker = "_";
            } else {
                if (id != null && id == 9103) {
                    marker = "~";
                } else {
                    if (id != null && id == 9104) {
                        marker = "__";
                    } else {
                        if (id == null || id != 9105)
                            return false;

                        marker = "`";
                    }
                }
            }
        }
        MessagesActivity activity = this.activity;
        activity.applyFormatting(marker);
        // The mode is finished only after the marker has been applied.
        if (mode != null) {
            mode.finish();
        }
        return true;
    }

    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (menu != null) {
            menu.add(0, 9101, 100, "\u063a\u0627\u0645\u0642");
        }
        if (menu != null) {
            menu.add(0, 9102, 101, "\u0645\u0627\u0626\u0644");
        }
        if (menu != null) {
            menu.add(0, 9103, 102, "\u064a\u062a\u0648\u0633\u0637\u0647 \u062e\u0637");
        }
        if (menu != null) {
            menu.add(0, 9104, 103, "\u062a\u062d\u062a\u0647 \u062e\u0637");
        }
        if (menu != null) {
            menu.add(0, 9105, 104, "Mono");
        }
        // Returning true starts the action mode even when menu was null and no items were added.
        return true;
    }

    public final void onDestroyActionMode(ActionMode mode) {
    }

    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed during preparation.
        return false;
    }
}
