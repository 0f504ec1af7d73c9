/*
 * Captures nine values at construction and, on each invoke, passes them unchanged to the static
 * LiveRoomActivity.runLiveRoomCallback. The Ref.ObjectRef and Ref.BooleanRef fields are mutable
 * Kotlin holders, so a value the callback or another holder of the same ref stores in them is what
 * the next invoke passes on.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.LiveRoomActivity;
import kotlin.jvm.functions.Function0;

/**
 * Holds the arguments for one LiveRoomActivity.runLiveRoomCallback call so that it can run later
 * as a Function0.
 */
public final class LiveRoomTask implements Function0 {

    public final LiveRoomActivity activity;
    public final Ref.ObjectRef pollHandler;
    public final Ref.ObjectRef sendHandler;
    public final com.welvilin.resalaty.LiveRoomController.Participant messageQueue;
    public final com.welvilin.resalaty.UiDialogs.SheetHolder settings;
    public final Ref.BooleanRef chatState;
    public final EditText inputField;
    public final int roomId;
    public final TextView messageView;

    /**
     * The parameter order matches the order invoke passes to runLiveRoomCallback, not the field
     * declaration order, so callers must supply the arguments in this sequence.
     */
    public LiveRoomTask(final TextView messageView, final Ref.ObjectRef sendHandler, final Ref.ObjectRef pollHandler, final LiveRoomActivity activity, final int roomId, final Ref.BooleanRef chatState, final EditText inputField, com.welvilin.resalaty.LiveRoomController.Participant messageQueue, com.welvilin.resalaty.UiDialogs.SheetHolder settings) {

        this.messageView = messageView;
        this.sendHandler = sendHandler;
        this.pollHandler = pollHandler;
        this.activity = activity;
        this.roomId = roomId;
        this.chatState = chatState;
        this.inputField = inputField;
        this.messageQueue = messageQueue;
        this.settings = settings;

    }

    @Override
    public final Object invoke() {

        LiveRoomActivity.runLiveRoomCallback(this.messageView, this.sendHandler, this.pollHandler, this.activity, this.roomId, this.chatState, this.inputField, this.messageQueue, this.settings);
        // Function0 must yield a value, so Unit is returned and callers get no result from the
        // callback.
        return kotlin.Unit.INSTANCE;

    }

}
