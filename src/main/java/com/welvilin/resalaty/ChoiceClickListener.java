/*
 * Click handler for one time choice in CalendarPicker. It writes its own index and the slot's hour
 * and minute into Ref holders supplied by its creator, clears the dirty flag, and then runs the
 * stored render function. The holders are shared references, so the last click decides what the
 * caller and the render see.
 */
package com.welvilin.resalaty;

import android.view.View;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
public final class ChoiceClickListener implements View.OnClickListener {
	public final Ref.IntRef indexHolder;

	/**
	 * Fixed position of this choice, copied into indexHolder on each click.
	 */
	public final int index;

	public final Ref.IntRef startHolder;

	public final CalendarPicker.TimeSlot source;

	public final Ref.IntRef endHolder;

	public final Ref.BooleanRef dirtyFlag;

	public final Ref.ObjectRef actionHolder;

	public ChoiceClickListener(Ref.IntRef indexHolder, int index, Ref.IntRef startHolder, CalendarPicker.TimeSlot source, Ref.IntRef endHolder, Ref.BooleanRef dirtyFlag, Ref.ObjectRef actionHolder) {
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
		// All holders are written before render is called, so the redraw already sees the new
		// index, hour and minute.
		this.indexHolder.element = this.index;
		this.startHolder.element = this.source.getHour();
		this.endHolder.element = this.source.getMinute();
		// Clearing the flag marks the values as freshly taken from a slot.
		this.dirtyFlag.element = false;
		// actionHolder.element must hold a Function0 by the time of the click. A null value
		// makes get() throw.
		Object render = actionHolder.element;

		((Function0) render).invoke();
	}
}
