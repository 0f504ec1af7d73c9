package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessageEditor;

/**
 * Taps on the message editor's dismiss controls: kind 0 is the scrim around the panel, kind 1 the
 * ✕ button. Both leave the message unchanged and cancel the edit.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final MessageEditor editor;
    public final int kind;

    public EditorClickListener(MessageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        editor.cancel();
    }
}
