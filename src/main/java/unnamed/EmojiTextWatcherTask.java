/*
 * Reprocesses a TextView's text through a shared processor, but only while a given InputFilter is
 * still installed on it. Both the view and the filter are held weakly, so neither is kept alive.
 * applyFilter finds the filter by identity among the view's filters and skips detached views and
 * unchanged text. Otherwise it sets the processed text and restores its selection.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcherTask extends CallbackListener {
    public final WeakReference viewRef;

    public final WeakReference filterRef;

    public EmojiTextWatcherTask(TextView view, EmojiFilter filter) {
        this.viewRef = new WeakReference<>(view);
        this.filterRef = new WeakReference<>(filter);
    }

    @Override
    public final void applyFilter() {
        var view = (TextView) viewRef.get();
        var filter = (InputFilter) filterRef.get();
        // If either weak reference was cleared, filters stays null and the method does nothing.
        var filters = filter != null && view != null ? view.getFilters() : null;
        InputFilter[] f = filters;
        if (filters != null) {
            for (int index = 0; index < f.length; ++index) {
                InputFilter inputFilter = f[index];
                if (inputFilter == filter) {
                    if (!view.isAttachedToWindow()) break;
                    CharSequence text = view.getText();
                    CacheStore2 store = CacheStore2.getInstance();
                    int length = text == null ? 0 : text.length();
                    CharSequence processed = store.process(text, 0, length);
                    // The processor returning the same instance means nothing changed, so setText
                    // is skipped.
                    if (text == processed) break;
                    // The selection is read from the processed text before setText and reapplied
                    // to that same Spannable afterwards.
                    int selectionStart = Selection.getSelectionStart(processed);
                    int selectionEnd = Selection.getSelectionEnd(processed);
                    view.setText(processed);
                    if (processed instanceof Spannable) {
                        Spannable spannable = (Spannable) processed;
                        // Selection returns -1 when there is no selection span. If only one end is
                        // valid, a single cursor is placed there instead of a range.
                        if (selectionStart >= 0 && selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionStart, selectionEnd);
                        } else if (selectionStart >= 0) {
                            Selection.setSelection(spannable, selectionStart);
                        } else if (selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionEnd);
                        }
                    }
                    break;
                }
            }
        }
    }
}
