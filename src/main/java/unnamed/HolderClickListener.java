package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Click that reruns the step held in holder (a Function0 put there once built), e.g. the materials
 * sheet's back button redrawing the subject list. kind tells the sheets' uses apart; each reruns
 * the held step.
 */
public final class HolderClickListener implements View.OnClickListener {
    final Ref.ObjectRef holder;
    final int kind;

    public HolderClickListener(Ref.ObjectRef holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Function0<?>) holder.element).invoke();
    }
}
