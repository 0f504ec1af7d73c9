/*
 * Runs one of five moderation actions on a reported chat item, chosen by the type code given at
 * construction. Type 0 shows a confirm dialog whose positive action is a new instance with type 4,
 * so deletion runs only after confirming. Type 1 opens a mute-duration picker, types 2 and 3 apply
 * unmute and ignore directly, and any other type applies delete. Each direct action passes 24 as
 * the last argument to applyAction.
 */
package unnamed;

import com.welvilin.resalaty.ChatReportsActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ChatReportsClickAction implements Function0 {
    public final ChatReportsActivity activity;
    public final ChatReportItem item;
    public final int type;

    public ChatReportsClickAction(ChatReportsActivity chatReportsActivity, ChatReportItem chatReportItem, int i) {
        this.type = i;
        this.activity = chatReportsActivity;
        this.item = chatReportItem;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int i = ChatReportsActivity.flags;
                UiDialogs.showConfirm(this.activity, "حذف الرسالة لدى الجميع؟", "تختفي عند كل أعضاء المجموعة، ويبقى أصلها في سجلّ الإدارة", "حذف", null, 0, null, null, new ChatReportsClickAction(this.activity, this.item, 4));
                break;
            case 1:
                int i2 = ChatReportsActivity.flags;
                // Hour counts line up by index with the six labels below and are handed to the
                // picker's handler together with the item, so the chosen index maps back to an
                // hour count.
                List hourOptions = CollectionsKt.listOf(new Integer[]{1, 2, 4, 8, 24, 0});
                UiDialogs themeHelper = UiDialogs.INSTANCE;
                ChatReportsActivity chatReportsActivity = this.activity;
                String senderName = this.item.getSenderName();
                // A null or blank sender name falls back to a fixed label in the dialog title.
                if (senderName == null || StringsKt.isBlank(senderName)) {
                    senderName = "المرسِل";
                }
                UiDialogs.showSingleChoice(chatReportsActivity, "كتم " + senderName + " في المجموعة", CollectionsKt.listOf(new String[]{"ساعة", "ساعتان", "4 ساعات", "8 ساعات", "24 ساعة", "حتى أرفع الكتم"}), 4, null, "يقرأ رسائل المجموعة ولا يرسل فيها، ويرى سبب ذلك في حقل الكتابة", (kotlin.jvm.functions.Function1) new NavigateAction(this.activity, this.item, hourOptions, 5));
                break;
            case 2:
                int i3 = ChatReportsActivity.flags;
                this.activity.applyAction(this.item, "unmute", 24);
                break;
            case 3:
                int i4 = ChatReportsActivity.flags;
                this.activity.applyAction(this.item, "ignore", 24);
                break;
            // Reached with type 4, the code given to the confirm dialog's action in case 0.
            default:
                int i5 = ChatReportsActivity.flags;
                this.activity.applyAction(this.item, "delete", 24);
                break;
        }
        return Unit.INSTANCE;
    }
}
