/*
 * Routes a click to one of three static ChatListAdapter handlers, picked by the index fixed at
 * construction: 0 fires the header click, 1 fires the archive click, and every other value fires
 * the archive-settings tap.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.ChatListAdapter;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int index;
    public final ChatListAdapter target;

    public ActionClickListener3(ChatListAdapter target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ChatListAdapter.fireHeaderClick(target);
                break;
            case 1:
                ChatListAdapter.fireArchiveClick(target);
                break;
            default:
                ChatListAdapter.fireArchiveSettingsTap(target);
                break;
        }
    }
}
