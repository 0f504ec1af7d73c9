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

    public LongClickHandler3(Object obj, ChatMessageData message, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = message;
        this.extra = obj2;
    }

    public LongClickHandler3(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
        this.payload = obj3;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.mode;
        Object obj = this.payload;
        Object obj2 = this.extra;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                MessageAdapter messageAdapter = (MessageAdapter) obj3;
                MessageAdapter.CardHolder cardHolder = (MessageAdapter.CardHolder) obj2;
                ChatMessageData message = (ChatMessageData) obj;
                if (messageAdapter.hasSelection()) {
                    cardHolder.getCard().performClick();
                } else {
                    messageAdapter.dispatchLongSelect(message, cardHolder.getCard());
                }
                return true;
            case 1:
                MessageAdapter messageAdapter2 = (MessageAdapter) obj3;
                ChatMessageData message2 = (ChatMessageData) obj;
                MessageAdapter.ActionCardViewHolder actionCardViewHolder = (MessageAdapter.ActionCardViewHolder) obj2;
                messageAdapter2.dispatchLongSelect(message2, actionCardViewHolder.getCard());
                return true;
            case 2:
                MessageAdapter messageAdapter3 = (MessageAdapter) obj3;
                ChatMessageData message3 = (ChatMessageData) obj;
                MessageAdapter.AlbumViewHolder albumViewHolder = (MessageAdapter.AlbumViewHolder) obj2;
                View itemView = albumViewHolder.itemView;
                messageAdapter3.dispatchLongSelect(message3, itemView);
                return true;
            case 3:
                MessageAdapter messageAdapter4 = (MessageAdapter) obj3;
                ChatMessageData message4 = (ChatMessageData) obj;
                messageAdapter4.dispatchLongSelect(message4, (FrameLayout) obj2);
                return true;
            case 4:
                MediaGroupOverlay.MediaAdapter.MediaViewHolder mediaViewHolder = (MediaGroupOverlay.MediaAdapter.MediaViewHolder) obj3;
                ChatMessageData chatMessageData = (ChatMessageData) obj;
                MediaGroupOverlay mediaGroupOverlay = (MediaGroupOverlay) obj2;
                int position = mediaViewHolder.getBindingAdapterPosition();
                if (position != -1) {
                    if (chatMessageData.getUploadState() == null) {
                        MediaGroupOverlay.getOnItemActions(mediaGroupOverlay).invoke(chatMessageData, view, position);
                    } else {
                        mediaGroupOverlay.showItemMenu(chatMessageData, position);
                    }
                }
                return true;
            case 5:
                AudioNoteOverlay audioNoteOverlay = (AudioNoteOverlay) obj3;
                AudioNoteOverlay.handleLongClick((AudioNote) obj2, (RenderCallable) obj, audioNoteOverlay);
                return true;
            case 6:
                CalendarAdapter.handleDayLongPress((Ref.BooleanRef) obj3, (CalendarAdapter) obj2, (String) obj, view);
                return true;
            case 7:
                VideoPlayerActivity.showSpeedPicker((VideoPlayerActivity) obj3, (TextView) obj2, (LinearLayout) obj);
                return true;
            default:
                NoteOverlay.showNoteMenu((NoteOverlay) obj3, ((DialogActionHandler) obj2)::invoke, ((LambdaTask) obj)::invoke);
                return true;
        }
    }
}
