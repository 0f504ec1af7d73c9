/*
 * Rebuilds a read-receipt list inside container on each invoke. Participants from the ReadReceipts
 * held in unreadState are split by whether getReadAt is null. The unread section always appears,
 * with rows labelled by delivery time or a not-delivered note. Rows for the read section are added
 * only while the shared state flag is true, and that section's header gets an ActionDispatcher
 * built from state and onRead. Headers and row labels are Arabic strings.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.LinearLayout;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class MessageListBuilder implements Function0 {
    public final LinearLayout container;
    public final Ref.ObjectRef unreadState;
    public final Ref.BooleanRef state;
    public final MessagesActivity activity;
    public final int padding;
    public final float textSize;
    public final int textColor;
    public final int itemHeight;
    public final Ref.ObjectRef onRead;

    public MessageListBuilder(LinearLayout linearLayout, Ref.ObjectRef actionListener, Ref.BooleanRef booleanHolder2, MessagesActivity messagesActivity, int i, float f, int i2, int i3, Ref.ObjectRef actionListener2) {
        this.container = linearLayout;
        this.unreadState = actionListener;
        this.state = booleanHolder2;
        this.activity = messagesActivity;
        this.padding = i;
        this.textSize = f;
        this.textColor = i2;
        this.itemHeight = i3;
        this.onRead = actionListener2;
    }

    @Override
    public final Object invoke() {
        int i = MessagesActivity.DEFAULT_MODE;
        LinearLayout linearLayout = this.container;
        // Clears the previous rows so that repeated invokes replace the list rather than append to
        // it.
        linearLayout.removeAllViews();
        ReadReceipts receipts = (ReadReceipts) this.unreadState.element;
        Iterable entries = receipts != null ? receipts.getEntries() : null;
        // With no receipts loaded, entries falls back to hb1.c instead of null, so both filtering
        // loops still run.
        if (entries == null) {
            entries = hb1.c;
        }
        ArrayList unread = new ArrayList();
        for (Object obj : entries) {
            if (((Participant) obj).getReadAt() == null) {
                unread.add(obj);
            }
        }
        ArrayList read = new ArrayList();
        for (Object obj : entries) {
            if (((Participant) obj).getReadAt() != null) {
                read.add(obj);
            }
        }
        List sortedRead = vi0.X0(read, new ReadListComparator<>());
        // The title is the label, then the count, then a closing parenthesis; for example, three
        // unread participants give the label followed by 3).
        String unreadTitle = TextUtil.appendIntAndString("لم يقرأها بعد (", unread.size(), ")");
        MessagesActivity messagesActivity = this.activity;
        int i2 = this.padding;
        float f2 = this.textSize;
        linearLayout.addView(MessagesActivity.createSectionHeader(messagesActivity, i2, f2, unreadTitle, true, null));
        Iterator it = vi0.X0(unread, new UnreadListComparator<>()).iterator();
        while (it.hasNext()) {
            Participant participant = (Participant) it.next();
            // Delivered participants get the delivery time; undelivered ones get the not-delivered
            // text and the error_red color.
            String deliveryText = participant.getDeliveredAt() != null ? "وصلت ".concat(MessagesActivity.formatTime(participant.getDeliveredAt())) : "لم تصل";
            linearLayout.addView(MessagesActivity.createReceiptRow(messagesActivity, f2, this.textColor, this.itemHeight, participant, deliveryText, participant.getDeliveredAt() != null ? i2 : messagesActivity.getColor(ResourceIds.ColorRes.error_red)));
        }
        String readTitle = TextUtil.appendIntAndString("قرأها (", sortedRead.size(), ")");
        Ref.BooleanRef state = this.state;
        // Whether the read header shows as expanded follows state.element; its action is built
        // from state and onRead.
        linearLayout.addView(MessagesActivity.createSectionHeader(messagesActivity, i2, f2, readTitle, state.element, new ActionDispatcher(state, 25, this.onRead)));
        // Read rows appear only while the flag is set, yet the header count still includes every
        // read participant.
        if (state.element) {
            for (Participant participant2 : (List<Participant>) sortedRead) {
                linearLayout.addView(MessagesActivity.createReceiptRow(messagesActivity, f2, this.textColor, this.itemHeight, participant2, "قرأها ".concat(MessagesActivity.formatTime(participant2.getReadAt())), this.textColor));
            }
        }
        return ez5.a;
    }
}
