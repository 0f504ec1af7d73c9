package com.welvilin.resalaty;

import android.view.View;

import unnamed.ActionListener;
import unnamed.BooleanHolder2;
import unnamed.IntHolder;
import unnamed.ValueSupplier;

/**
 * Selects the slot at index. It copies the slot's hour into startHolder and minute into endHolder,
 * clears dirtyFlag, then runs the supplier.
 */
public final class ChoiceClickListener implements View.OnClickListener {
	public final IntHolder indexHolder;

	public final int index;

	public final IntHolder startHolder;

	public final CalendarPicker.TimeSlot source;

	public final IntHolder endHolder;

	public final BooleanHolder2 dirtyFlag;

	public final ActionListener actionHolder;

	public ChoiceClickListener(IntHolder indexHolder, int index, IntHolder startHolder, CalendarPicker.TimeSlot source, IntHolder endHolder, BooleanHolder2 dirtyFlag, ActionListener actionHolder) {
		this.indexHolder = indexHolder;
		this.index = index;
		this.startHolder = startHolder;
		this.source = source;
		this.endHolder = endHolder;
		this.dirtyFlag = dirtyFlag;
		this.actionHolder = actionHolder;
	}

	@Override
	public final void onClick(View v) {
		this.indexHolder.value = this.index;
		this.startHolder.value = this.source.getHour();
		this.endHolder.value = this.source.getMinute();
		this.dirtyFlag.value = false;
		// actionHolder.value must hold a ValueSupplier by the time of the click. A null value
		// makes get() throw.
		Object render = actionHolder.value;

		((ValueSupplier) render).get();
	}
}
