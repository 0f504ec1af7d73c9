/*
 * Filters a chat list as the user types. On each change it trims the query and keeps the entries
 * whose name starts with that query, ignoring case. It then stores the result in the shared shown
 * reference and tells the RecyclerView adapter that the data changed.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher5 implements TextWatcher {
    final Ref.ObjectRef shown;
    final List<ChatEntity> all;
    final Ref.ObjectRef rv;

    public SearchTextWatcher5(Ref.ObjectRef shown, ArrayList all, Ref.ObjectRef rv) {
        this.shown = shown;
        this.all = all;
        this.rv = rv;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = StringsKt.trim(String.valueOf(s)).toString();
        Ref.ObjectRef shownRef = shown;

        Iterable source = all;
        // An empty trimmed query shows the full list itself, not a copy. Example: " ab " becomes
        // "ab", which keeps "Abdul" but drops "Sarab".
        if (query.length() != 0) {
            ArrayList result = new ArrayList();
            for (Object element : source) {
                String name = ((ChatEntity) element).getName();
                // A null name is treated as empty, so it matches no non-empty query.
                if (name == null) {
                    name = "";
                }
                if (StringsKt.startsWith(name, query, true)) {
                    result.add(element);
                }
            }
            source = result;
        }
        shownRef.element = source;

        Object recyclerView2 = rv.element;
        // A null rv throws after shown has already been updated, so the filtered list is stored
        // even though no redraw happens.
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter2 = ((RecyclerView) recyclerView2).getAdapter();
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

}
