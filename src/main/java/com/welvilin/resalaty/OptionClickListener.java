/*
 * Handles clicks on dialog option rows in one of two ways, chosen by kind. Kind 0 flips one entry
 * of a boolean array, updates that row's toggle and repaints the row's background. Any other kind
 * is single choice: it records the clicked index, rebuilds every row's background and trailing
 * check circle, then passes the index to a callback. payload, callback and container are untyped
 * and cast according to kind, so whoever builds the listener must supply the matching objects.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import unnamed.NavigateAction;

public final class OptionClickListener implements View.OnClickListener {

    /**
     * index is the row this listener belongs to; kind selects the branch in onClick.
     */
    public OptionClickListener(Serializable payload, int index, Object callback, Object container, Context context, DialogKit.Palette palette, int kind) {

        this.kind = kind;

        this.payload = payload;
        this.index = index;
        this.callback = callback;
        this.container = container;
        this.context = context;
        this.palette = palette;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {

            default: {

                // يختار خياراً واحداً فقط فيحدّث كل الصفوف ويمرّر الخيار المختار
                Ref.IntRef selected;
                // Here payload must be an Ref.IntRef, callback a NavigateAction, container an
                // ArrayList of LinearLayout rows, and context a FocusSettingsActivity.
                selected = ((Ref.IntRef)payload);

                NavigateAction save;
                save = ((NavigateAction)callback);

                ArrayList containerAsArrayList;
                containerAsArrayList = ((ArrayList)container);

                FocusSettingsActivity host;
                host = ((FocusSettingsActivity)context);

                DialogKit.Palette pal;
                pal = palette;

                // The new index is stored first so the loop below compares each row against it.
                selected.element = index;

                int j;
                j = 0;

                for (Object element : containerAsArrayList) {

                    int i;
                    i = j;

                    ++j;

                    // i goes negative only if the counter overflows past Integer.MAX_VALUE, and
                    // then the Kotlin helper throws.
                    if (i < 0) {

                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    LinearLayout inner;
                    inner = ((LinearLayout)element);

                    int selectedIndex;
                    selectedIndex = selected.element;

                    boolean selectedInner;

                    if (i == selectedIndex) {

                        selectedInner = true;

                    } else {

                        selectedInner = false;
                    }

                    Drawable newBg;
                    newBg = DialogKit.createRowBackground(host, pal, selectedInner);

                    inner.setBackground(newBg);

                    int lastIndex;
                    lastIndex = (inner.getChildCount() - 1);

                    // The row's last child must be its check indicator; it is removed and replaced
                    // by a fresh one drawn in the new state.
                    inner.removeViewAt(lastIndex);

                    int iLocal;
                    iLocal = i;

                    boolean innerFocus;

                    if (iLocal == selected.element) {

                        innerFocus = true;

                    } else {

                        innerFocus = false;
                    }

                    View newCircle;
                    newCircle = DialogKit.createCheckCircle(host, pal, innerFocus);

                    inner.addView(newCircle);
                }

                int saveIndex;
                saveIndex = index;

                // The callback runs only after all rows show the new selection.
                save.invoke(Integer.valueOf(saveIndex));

                break;
            }

            case 0: {

                // يقلب التبديل ويُجدّد لون الصف
                boolean[] vals;
                // The boolean array is flipped in place at index, so its owner sees the new value.
                vals = ((boolean[])payload);

                DialogKit.ToggleSwitch toggleInner;
                toggleInner = ((DialogKit.ToggleSwitch)callback);

                LinearLayout rowInner;
                rowInner = ((LinearLayout) container);

                boolean newVal;

                newVal = !vals[index];

                vals[index] = newVal;

                // Keeps the switch in step with the stored value.
                toggleInner.setOn(newVal);

                int selector;

                // An on value highlights the row background, and an off value clears it.
                if (vals[index]) {

                    selector = 1;

                } else {

                    selector = 0;
                }

                Context ctx;
                ctx = context;

                DialogKit.Palette pal;
                pal = palette;

                int selLocal;
                selLocal = selector;

                boolean innerRow;

                if (selLocal != 0) {

                    innerRow = true;

                } else {

                    innerRow = false;
                }

                Drawable newRowBg;
                newRowBg = DialogKit.createRowBackground(ctx, pal, innerRow);

                rowInner.setBackground(newRowBg);

                break;
            }
        }
    }

    public final int index;

    public final int kind;

    public final Context context;

    public final Object callback;

    public final Object container;

    public final DialogKit.Palette palette;

    public final Serializable payload;
}
