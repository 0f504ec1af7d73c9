package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.welvilin.resalaty.MessagesActivity;

import kotlin.jvm.internal.Ref;

/**
 * The selection menu of a message's text in the quote sheet (MessageActionTask kind 1): besides
 * copy it offers «اقتباس», which quotes the selected part as the sheet's button does (ActionTask2
 * kind 3). The last range selected is kept in selection by the view itself.
 */
public final class SelectionCallback implements ActionMode.Callback {
    private static final int QUOTE = 1;

    private final SelectionAwareTextView view;
    private final Ref.ObjectRef selection;
    private final String text;
    private final MessagesActivity activity;
    private final Ref.ObjectRef dialog;
    private final ChatMessageData message;

    public SelectionCallback(SelectionAwareTextView view, Ref.ObjectRef selection, String text, MessagesActivity activity,
            Ref.ObjectRef dialog, ChatMessageData message) {
        this.view = view;
        this.selection = selection;
        this.text = text;
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(0, QUOTE, 0, "اقتباس");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != QUOTE) return false;
        new ActionTask2(view, selection, text, activity, dialog, message).invoke();
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
