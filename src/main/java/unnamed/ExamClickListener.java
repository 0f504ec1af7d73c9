/*
 * One click listener that serves two screens, selected by mode. The first constructor sets mode 0,
 * which forwards an audio-note submission to AudioNoteOverlay.submitNote. The second sets mode 1,
 * which forwards a question save to TeacherExamEditorActivity.saveQuestion. Several untyped fields
 * hold different objects in each mode, and onClick casts them back according to mode.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import kotlin.jvm.functions.Function0;

public final class ExamClickListener implements View.OnClickListener {
  public final int mode;
  public final EditText input;
  /**
   * target, activityRef, extra, text and reference change type with mode, so read them only
   * through the matching casts in onClick.
   */
  public final Object target;
  public final TextView label;
  public final Object activityRef;
  public final Object extra;
  public final Object text;
  public final Object reference;
  public final FlagHolder dispatcher;
  public final Ref.ObjectRef holder;
  public final BottomSheetDialog helper;

  /**
   * Mode 0 layout: target holds the NoteMessage, activityRef the IntRef, text the overlay,
   * reference the SwitchCallable and extra the listener Ref.
   */
  public ExamClickListener(EditText input, FlagHolder dispatcher, NoteMessage message, Ref.IntRef formatter, Ref.ObjectRef holder, AudioNoteOverlay overlay, SwitchCallable callable, BottomSheetDialog helper, Ref.ObjectRef listener, TextView label) {
    mode = 0;
    this.input = input;
    this.dispatcher = dispatcher;
    this.target = message;
    this.activityRef = formatter;
    this.holder = holder;
    this.text = overlay;
    this.reference = callable;
    this.helper = helper;
    this.extra = listener;
    this.label = label;
  }

  /**
   * Mode 1 layout: target holds the supplier, activityRef the activity, extra the question, text
   * the String value and reference the second EditText.
   */
  public ExamClickListener(EditText input, Function0 supplier, TextView label, TeacherExamEditorActivity activity, QuestionModel question, String value, EditText field, FlagHolder dispatcher, Ref.ObjectRef holder, BottomSheetDialog helper) {
    mode = 1;
    this.input = input;
    target = supplier;
    this.label = label;
    activityRef = activity;
    extra = question;
    text = value;
    reference = field;
    this.dispatcher = dispatcher;
    this.holder = holder;
    this.helper = helper;
  }

  @Override
  public final void onClick(View view) {
    // mode is final and only the constructors set it, to 0 or 1, so default always handles mode 1.
    switch (mode) {
      case 0:
        NoteMessage message = (NoteMessage) target;
        Ref.IntRef formatter = (Ref.IntRef) activityRef;
        AudioNoteOverlay overlay = (AudioNoteOverlay) text;
        SwitchCallable callable = (SwitchCallable) reference;
        Ref.ObjectRef listener = (Ref.ObjectRef) extra;
        TextView noteLabel = label;
        // The argument order must match submitNote's parameter order.
        AudioNoteOverlay.submitNote(input, dispatcher, message, formatter, holder, overlay, callable, helper, listener, noteLabel);
        // Stops fall-through into the save-question path.
        return;
      default:
        Function0 supplier = (Function0) target;
        TeacherExamEditorActivity activity = (TeacherExamEditorActivity) activityRef;
        QuestionModel question = (QuestionModel) extra;
        String value = (String) text;
        EditText field = (EditText) reference;
        Ref.ObjectRef actionListener = holder;
        BottomSheetDialog dialog = helper;
        // The argument order must match saveQuestion's parameter order.
        TeacherExamEditorActivity.saveQuestion(input, supplier, label, activity, question, value, field, dispatcher, actionListener, dialog);
    }
  }
}
