/*
 * Long-press handler for one file row in ContactProfileActivity. It looks up the message id stored
 * at this row's index in the activity's link id list. It then returns that id to the calling
 * screen as the JUMP_TO extra and closes the activity.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class JumpToListener implements View.OnLongClickListener {

    public final ContactProfileActivity activity;

    public final int index;

    public JumpToListener(ContactProfileActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        int NONE = ContactProfileActivity.FileRowHolder.NONE;
        ContactProfileActivity this_ = this.activity;
        int index = this.index;
        ArrayList<Integer> linkMsgIds = ContactProfileActivity.getLinkMsgIds(this_);

        // getOrNull returns null when the index is outside the list, so a row with no matching id
        // does nothing.
        Number msgId = (Integer) CollectionsKt.getOrNull(linkMsgIds, index);
        if (msgId != null) {
            // Ids of zero or below are treated as no message; for example, 0 leaves the activity
            // open.
            Integer num = msgId.intValue() > 0 ? (Integer) msgId : null;
            if (num != null) {
                int intValue = num.intValue();
                // The caller reads JUMP_TO from the result.
                this_.setResult(Activity.RESULT_OK, new Intent().putExtra("JUMP_TO", intValue));
                this_.finish();
            }
        }
        // The long press is always reported as consumed, even when no jump happens.
        return true;
    }
}
