/*
 * IME edits go through BaseInputConnection into the Editable that getEditable returns, which is
 * the overlay's shared text buffer. After each edit, notifyTextChanged copies that buffer into the
 * TextItem being edited and redraws the overlay. A pressed Enter key or any editor action ends
 * editing through stopEditing instead of inserting a newline.
 */
package com.welvilin.resalaty;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

/** InputConnection that lets the IME drive the overlay's TextItem Editable. */
public final class OverlayInputConnection extends BaseInputConnection {
    final EditorOverlayView overlay;
    /**
     * Passing true makes BaseInputConnection act as a full editor over the Editable from
     * getEditable.
     */
    public OverlayInputConnection(EditorOverlayView v) { super(v, true); overlay = v; }

    @Override public boolean commitText(CharSequence text, int newCursorPosition) {
        boolean r = super.commitText(text, newCursorPosition);
        notifyTextChanged();
        return r;
    }

    @Override public boolean setComposingText(CharSequence text, int newCursorPosition) {
        boolean r = super.setComposingText(text, newCursorPosition);
        notifyTextChanged();
        return r;
    }

    @Override public boolean deleteSurroundingText(int before, int after) {
        boolean r = super.deleteSurroundingText(before, after);
        notifyTextChanged();
        return r;
    }

    @Override public boolean sendKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Enter is consumed. The matching key-up still goes to super and
        // triggers a refresh.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            overlay.stopEditing();
            return true;
        }
        boolean r = super.sendKeyEvent(event);
        notifyTextChanged();
        return r;
    }

    @Override public boolean performEditorAction(int actionCode) {
        overlay.stopEditing();
        return true;
    }

    @Override public Editable getEditable() {
        return EditorOverlayView.textBufOf(overlay);
    }

    public final void notifyTextChanged() {
        EditorOverlayView.Op.TextItem editing = EditorOverlayView.editingOf(overlay);
        // With no item in editing, the buffer is not copied anywhere and only a redraw happens.
        if (editing != null) {
            editing.setText(EditorOverlayView.textBufOf(overlay).toString());
        }
        overlay.invalidate();
    }
}
