/*
 * Captures the exam editor's form views, selections, calendars and validator so that a click can
 * hand them all to TeacherExamEditorActivity.saveExam. The Ref holders, sets and calendars are
 * shared references, so saveExam sees the values they hold at click time, not those at
 * construction.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.Calendar;
import java.util.LinkedHashSet;

public final class ExamFormSaveClickListener implements View.OnClickListener {

	public final EditText titleField;

	public final TeacherExamEditorActivity activity;

	public final EditText descriptionField;

	/**
	 * Ref.ObjectRef and Ref.IntRef are Kotlin's mutable boxes, so the editor can replace the held
	 * value after this listener is built.
	 */
	public final Ref.ObjectRef startPicker;

	public final LinkedHashSet startSelectors;

	public final Ref.IntRef startAdapter;

	public final LinkedHashSet endSelectors;

	public final Ref.ObjectRef endPicker;

	public final TextView summaryView;

	public final Exam formState;

	public final Calendar startCalendar;

	public final Calendar endCalendar;

	public final Ref.IntRef endAdapter;

	public final FormValidator validator;

	@Override
	public final void onClick(View view) {
		Ref.IntRef endHolder = this.endAdapter;
		FormValidator validator = this.validator;
		// The arguments follow the constructor's parameter order. Several share a type (two
		// EditTexts, two ObjectRefs, two IntRefs, two sets, two calendars), so swapping any pair
		// would still compile.
		TeacherExamEditorActivity.saveExam(this.titleField, this.activity, this.descriptionField, this.startPicker, this.startSelectors,
				this.startAdapter, this.endSelectors, this.endPicker, this.summaryView, this.formState, this.startCalendar, this.endCalendar,
				endHolder, validator);
	}

	public ExamFormSaveClickListener(EditText titleField, TeacherExamEditorActivity activity, EditText descriptionField, Ref.ObjectRef startPicker,
			LinkedHashSet startSelectors, Ref.IntRef startAdapter, LinkedHashSet endSelectors, Ref.ObjectRef endPicker, TextView summaryView,
			Exam formState, Calendar startCalendar, Calendar endCalendar, Ref.IntRef endAdapter, FormValidator validator) {
		this.titleField = titleField;
		this.activity = activity;
		this.descriptionField = descriptionField;
		this.startPicker = startPicker;
		this.startSelectors = startSelectors;
		this.startAdapter = startAdapter;
		this.endSelectors = endSelectors;
		this.endPicker = endPicker;
		this.summaryView = summaryView;
		this.formState = formState;
		this.startCalendar = startCalendar;
		this.endCalendar = endCalendar;
		this.endAdapter = endAdapter;
		this.validator = validator;
	}
	
}
