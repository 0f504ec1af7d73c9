package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.AnnouncementAdapter;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.OfficeFiles;
import com.welvilin.resalaty.SelfTestSessionActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One listener for several click targets, picked by kind: 0 for a chat message file, 1 for a
 * self-test option, 4 for an announcement card (AnnouncementAdapter.selectItem), 15 runs a
 * LiveRoomActions action. onClick casts the fields back, so they must match the kind set by the
 * constructor.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object model;
    public final Object context;
    public final Serializable extraOne;
    public final Serializable extraTwo;
    public final boolean flag;

    public ActionClickListener(SelfTestSessionActivity selfTestSessionActivity, Option option, TextView textView, boolean flag, HashMap hashMap, HashMap otherHashMap) {
        this.kind = 1;
        this.owner = selfTestSessionActivity;
        this.model = option;
        this.context = textView;
        this.flag = flag;
        this.extraOne = hashMap;
        this.extraTwo = otherHashMap;
    }

    /**
     * A chat message's office file: fileName is its path, previewUrl the server's PDF preview of it
     * (the message's preview_url), as SubjectAdapter hands a material's to OfficeFiles.openViewer.
     */
    public ActionClickListener(MessageAdapter messageAdapter, ChatMessageData chatMessageData, Context context, String fileName, String previewUrl, boolean flag) {
        this.kind = 0;
        this.owner = messageAdapter;
        this.model = chatMessageData;
        this.context = context;
        this.extraOne = fileName;
        this.extraTwo = previewUrl;
        this.flag = flag;
    }

    public ActionClickListener(int kind, LiveRoomActions action) {
        this.kind = kind;
        this.owner = action;
        this.model = null;
        this.context = null;
        this.extraOne = null;
        this.extraTwo = null;
        this.flag = false;
    }

    public ActionClickListener(AnnouncementItem item, int kind, AnnouncementAdapter adapter) {
        this.kind = kind;
        this.owner = adapter;
        this.model = item;
        this.context = null;
        this.extraOne = null;
        this.extraTwo = null;
        this.flag = false;
    }

    public final void onClick(View view) {
        int i = this.kind;
        Serializable extraTwo = this.extraTwo;
        Serializable extraOne = this.extraOne;
        Object context = this.context;
        Object model = this.model;
        Object owner = this.owner;
        if (i == 4) {
            AnnouncementAdapter.selectItem((AnnouncementItem) model, (AnnouncementAdapter) owner);
            return;
        }
        if (i == 15) {
            ((LiveRoomActions) owner).invoke();
            return;
        }
        // Any other nonzero kind goes to the option handler.
        if (i != 0) {
            ((SelfTestSessionActivity) owner).handleMatchTap((Option) model, (TextView) context, this.flag, (HashMap) extraOne, (HashMap) extraTwo);
            return;
        }
        MessageAdapter messageAdapter = (MessageAdapter) owner;
        ChatMessageData chatMessageData = (ChatMessageData) model;
        Context clickContext = (Context) context;
        String fileName = (String) extraOne;
        String previewUrl = (String) extraTwo;
        MessageAdapter.Companion companion = MessageAdapter.Companion;
        // While messages are selected a tap toggles this one's selection; otherwise the viewer
        // opens.
        if (messageAdapter.hasSelection()) {
            messageAdapter.toggleSelection(chatMessageData);
        } else {
            Activity activity;
            // The viewer needs an Activity, so with any other context the click does nothing.
            if (clickContext instanceof Activity) {
                activity = (Activity) clickContext;
            } else {
                activity = null;
            }
            if (activity != null) {
                OfficeFiles officeFiles = OfficeFiles.INSTANCE;
                String mediaUrl = chatMessageData.getMediaUrl();
                String displayName = OfficeFiles.displayName(fileName);
                // Permission flags are stored as ints, and only exactly 1 counts as allowed.
                boolean allowDownload = chatMessageData.getAllowDownload() == 1;
                boolean allowEdit = chatMessageData.getAllowEdit() == 1;
                // When flag is set, the sender role, sender id and homework id are dropped and
                // passed as null, 0 and 0.
                String senderRole = !this.flag ? chatMessageData.getSenderRole() : null;
                int senderId = this.flag ? 0 : chatMessageData.getSenderId();
                String notesUrl = chatMessageData.getNotesUrl();
                int homeworkId = 0;
                if (!this.flag) {
                    HomeworkTask homework = chatMessageData.getHw();
                    if (homework != null) {
                        homeworkId = homework.getId();
                    }
                }
                // The file's name is its title in the viewer.
                OfficeFiles.openViewer(activity, fileName, mediaUrl, previewUrl, displayName, allowDownload, allowEdit, senderRole, senderId, notesUrl, homeworkId);
            }
        }
    }
}
