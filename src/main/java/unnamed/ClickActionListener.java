/*
 * Click handler whose behavior is fixed by the constructor that built it. The two constructors
 * take the same int and Context in opposite order and differ only in the mode they set. On click,
 * mode 0 hands the item to an enclosing MessagesActivity, and any other mode starts
 * ProgressStatementActivity for the item.
 */
package unnamed;

public final class ClickActionListener implements android.view.View.OnClickListener {

    public final int mode;
    public final int itemId;
    public final android.content.Context context;

    public ClickActionListener(int itemId, android.content.Context context) { // mode 0: opens the item in MessagesActivity
        this.mode = 0;
        this.itemId = itemId;
        this.context = context;
    }

    public ClickActionListener(android.content.Context context, int itemId) { // mode 1: opens ProgressStatementActivity
        this.mode = 1;
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0: {
                com.welvilin.resalaty.MessageAdapter.Companion companion = com.welvilin.resalaty.MessageAdapter.Companion;
                // Ids of 0 or below are ignored, and a context that is not a MessagesActivity also
                // makes the click do nothing.
                if (this.itemId > 0) {
                    com.welvilin.resalaty.MessagesActivity messagesActivity = null;
                    if (this.context instanceof com.welvilin.resalaty.MessagesActivity) {
                        messagesActivity = (com.welvilin.resalaty.MessagesActivity)this.context;
                    }
                    if (messagesActivity != null) { messagesActivity.openItem(this.itemId); }
                }
                break;
            }
            default: {
                com.welvilin.resalaty.MessageAdapter.Companion companion = com.welvilin.resalaty.MessageAdapter.Companion;
                com.welvilin.resalaty.ProgressStatementActivity.Companion.getClass();
                // Passes the id under ITEM_ID and CUMULATIVE as false. Unlike mode 0, this branch
                // starts the activity whatever the id's value.
                this.context.startActivity(
                    new android.content.Intent(this.context, com.welvilin.resalaty.ProgressStatementActivity.class)
                        .putExtra("ITEM_ID", this.itemId)
                        .putExtra("CUMULATIVE", false));
                break;
            }
        }
    }
}
