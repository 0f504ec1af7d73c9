/*
 * One long-click listener class reused across many screens; the mode chosen at construction
 * decides how the three stored objects are cast and which handler gets them. Modes 0 to 3 send a
 * chat message to MessageAdapter.dispatchLongSelect with the matching view. Mode 4 opens actions
 * for a media item. Modes 5 to 7 forward to the audio note, calendar and video player handlers,
 * and any other mode shows a note menu. Every branch returns true, so the long click is always
 * consumed.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.CalendarAdapter;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.NoteOverlay;
import com.welvilin.resalaty.VideoPlayerActivity;

public final class LongClickHandler3 implements View.OnLongClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final Object payload;

    /**
     * This overload takes a message and stores it as payload, just as the general constructor
     * does, so both feed the same switch.
     */
    public LongClickHandler3(Object target, ChatMessageData message, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = message;
        this.extra = extra;
    }

    public LongClickHandler3(Object target, Object extra, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                MessageAdapter messageAdapter = (MessageAdapter) target;
                MessageAdapter.CardHolder cardHolder = (MessageAdapter.CardHolder) extra;
                ChatMessageData message = (ChatMessageData) payload;
                // While hasSelection is true, a long click becomes a click on the card instead of
                // a new long selection.
                if (messageAdapter.hasSelection()) {
                    cardHolder.getCard().performClick();
                } else {
                    messageAdapter.dispatchLongSelect(message, cardHolder.getCard());
                }
                return true;
            // Unlike mode 0, modes 1 to 3 ignore any current selection and always call
            // dispatchLongSelect. The anchor is the action card, the album item view, or the
            // FrameLayout passed as extra.
            case 1:
                MessageAdapter messageAdapter2 = (MessageAdapter) target;
                ChatMessageData message2 = (ChatMessageData) payload;
                MessageAdapter.ActionCardViewHolder actionCardViewHolder = (MessageAdapter.ActionCardViewHolder) extra;
                messageAdapter2.dispatchLongSelect(message2, actionCardViewHolder.getCard());
                return true;
            case 2:
                MessageAdapter messageAdapter3 = (MessageAdapter) target;
                ChatMessageData message3 = (ChatMessageData) payload;
                MessageAdapter.AlbumViewHolder albumViewHolder = (MessageAdapter.AlbumViewHolder) extra;
                View itemView = albumViewHolder.itemView;
                messageAdapter3.dispatchLongSelect(message3, itemView);
                return true;
            case 3:
                MessageAdapter messageAdapter4 = (MessageAdapter) target;
                ChatMessageData message4 = (ChatMessageData) payload;
                messageAdapter4.dispatchLongSelect(message4, (FrameLayout) extra);
                return true;
            case 4:
                MediaGroupOverlay.MediaAdapter.MediaViewHolder mediaViewHolder = (MediaGroupOverlay.MediaAdapter.MediaViewHolder) target;
                ChatMessageData chatMessageData = (ChatMessageData) payload;
                MediaGroupOverlay mediaGroupOverlay = (MediaGroupOverlay) extra;
                int position = mediaViewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView's no-position value, so a holder with no adapter position
                // does nothing. An item with no upload state gets the overlay's item-action
                // callback; any other item gets the item menu.
                if (position != -1) {
                    if (chatMessageData.getUploadState() == null) {
                        MediaGroupOverlay.getOnItemActions(mediaGroupOverlay).invoke(chatMessageData, view, position);
                    } else {
                        mediaGroupOverlay.showItemMenu(chatMessageData, position);
                    }
                }
                return true;
            case 5:
                AudioNoteOverlay audioNoteOverlay = (AudioNoteOverlay) target;
                AudioNoteOverlay.handleLongClick((AudioNote) extra, (RenderCallable) payload, audioNoteOverlay);
                return true;
            case 6:
                CalendarAdapter.handleDayLongPress((Ref.BooleanRef) target, (CalendarAdapter) extra, (String) payload, view);
                return true;
            case 7:
                VideoPlayerActivity.showSpeedPicker((VideoPlayerActivity) target, (TextView) extra, (LinearLayout) payload);
                return true;
            default:
                // Method references adapt the two stored objects to the function types that
                // showNoteMenu takes; the casts run when the click arrives.
                NoteOverlay.showNoteMenu((NoteOverlay) target, ((DialogActionHandler) extra)::invoke, ((LambdaTask) payload)::invoke);
                return true;
        }
    }
}
