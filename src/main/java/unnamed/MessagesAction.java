/*
 * Deferred action for a messages screen, chosen by an integer id and applied to one string value.
 * It can pick a filter, confirm and delete a list, turn off push notifications for the value and
 * refresh, or start a conversation. Both constructors set the same three fields and differ only in
 * parameter order.
 */
package unnamed;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function0;

public final class MessagesAction implements Function0 {
    public final int actionId;
    public final MessagesActivity activity;
    public final String value;

    public MessagesAction(MessagesActivity activity, String value, int id) {
        this.actionId = id;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                MessagesActivity.onFilterSelected(this.activity, this.value);
                break;
            case 1:
                MessagesActivity messagesActivity = this.activity;
                String targetId = this.value;
                // The name is derived from the value with StringUtils.removePrefix and "list:",
                // and it is used both in the prompt and for the later delete.
                String name = StringUtils.removePrefix(targetId, "list:");
                String title = HashUtils.concat("حذف القائمة «", name, "»؟");
                // The nested action with id 2 carries the derived name to
                // MessagesActivity.deleteList when the dialog invokes it.
                UiDialogs.showConfirm(messagesActivity, title, "تبقى محادثاتها كما هي", "حذف", null, 0, null, null, new MessagesAction(messagesActivity, name, 2));
                break;
            case 2:
                MessagesActivity.deleteList(this.activity, this.value);
                break;
            case 3:
                MessagesActivity messagesActivity3 = this.activity;
                PushNotifications.setEnabled(messagesActivity3, this.value, false);
                // Refreshes at once so the list reflects the changed notification setting.
                messagesActivity3.refreshList();
                break;
            case 4:
                MessagesActivity.startConversation(this.activity, "student", "", this.value, true);
                break;
            // Any id other than 0 to 4 starts a parent conversation, with the value appended to
            // the Arabic label as the display title.
            default:
                MessagesActivity.startConversation(this.activity, "student", "parent", "وليّ أمر ".concat(this.value), true);
        }
        return Unit.INSTANCE;
    }

    public MessagesAction(String value, MessagesActivity activity, int id) {
        this.actionId = id;
        this.value = value;
        this.activity = activity;
    }
}
