/*
 * Routes a long press to one of several screen-specific actions, chosen by the kind given at
 * construction and performed on the target object, which is cast to what that kind expects. Each
 * branch returns true, so the long press counts as handled and the view doesn't also treat the
 * press as a click. Kinds 6 and above, and negative kinds, go to the video notes refresh.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.welvilin.resalaty.ChatListAdapter;
import com.welvilin.resalaty.EmojiPickerView;
import com.welvilin.resalaty.LinkPreviewTags;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.VideoPlayerActivity;
import kotlin.jvm.functions.Function0;

public final class LongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    public LongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                ChatListAdapter.fireArchiveSettingsLongTap((ChatListAdapter) target);
                return true;
            case 1:
                EmojiPickerView emojiPickerView = (EmojiPickerView) target;
                int i = EmojiPickerView.zeroIndex;
                // getHandler returns null while the view is detached from a window, and then the
                // long press does nothing beyond being consumed.
                Handler handler = emojiPickerView.getHandler();
                if (handler != null) {
                    handler.post(new PollingRunnable(emojiPickerView, handler));
                }
                return true;
            case 2:
                NavigateAction navigateAction = (NavigateAction) target;
                LinkPreviewTags linkPreviewTags = LinkPreviewTags.INSTANCE;
                // Passes the pressed view to the action.
                navigateAction.invoke(v);
                return true;
            case 3:
                Function0 valueSupplier = (Function0) target;
                int i2 = MessagesActivity.classInitToken;
                valueSupplier.invoke();
                return true;
            case 4:
                MessagesActivity activity = (MessagesActivity) target;
                int i3 = MessagesActivity.classInitToken;
                Snackbar snackbar = Snackbar.INSTANCE;
                // Shows a short toast with a fixed label on the activity.
                TextUtil.showToastFromActivity(snackbar, activity, "\u0627\u0644\u062A\u0642\u0627\u0631\u064A\u0631", 0);
                return true;
            case 5:
                // The pressed view goes along too, so the options can be shown against it.
                PdfViewerActivity.showTtsOptions((PdfViewerActivity) target, v);
                return true;
            default:
                VideoPlayerActivity.refreshNotes((VideoPlayerActivity) target);
                return true;
        }
    }
}
