/*
 * After each edit, stores the current text in the shared query holder and then calls the shared
 * render function. Because the holders are shared Ref objects, render sees the new query and can
 * be assigned after this watcher is created.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.text.Editable;
import android.text.TextWatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher2 implements TextWatcher {
    final Ref.ObjectRef query;
    final Ref.ObjectRef render;

    public SearchTextWatcher2(Ref.ObjectRef query, Ref.ObjectRef render) {
        this.query = query;
        this.render = render;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable == null ? null : editable.toString();
        // A null editable becomes the empty string, so query never holds null after an edit.
        this.query.element = text == null ? "" : text;
        Object renderer = this.render.element;
        // Render must be assigned before the first edit, or this throws an uninitialized-property
        // exception.
        if (renderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("render");
            throw null;
        }
        ((Function0) renderer).invoke();
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
