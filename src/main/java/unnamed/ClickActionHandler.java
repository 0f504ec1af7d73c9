/*
 * One click listener whose action code picks among six handlers, each reading the six untyped
 * slots arg0 to arg5 that its constructor filled. The generic constructor takes the action as a
 * parameter, and cases 0 and 1 have no dedicated constructor; the others fix the action at 2, 3, 4
 * or 5. onClick copies the slots to locals and casts them to the types the chosen case expects. It
 * then either runs the logic inline (a calendar jump to today, sharing a selection, picking a
 * subject chip) or hands off to a static method on the owning screen. If the constructor arguments
 * do not match the action, the casts throw ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.MessageUiHelper;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.NoteOverlay;
import com.welvilin.resalaty.StudyHoursActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 4 falls through to the note-saving
     * default.
     */
    public final int action;

    /**
     * The meaning of each argN slot depends on action; the casts in onClick show the type each
     * case expects in each slot.
     */
    public final Object arg0;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public final Object arg4;

    public final Object arg5;

    /**
     * Builds the chip-selection handler (action 3). Parameter names match the slots they fill, not
     * their position.
     */
    public ClickActionHandler(Ref.IntRef arg0, TextView arg2, ChipGroup arg3, StudyHoursActivity arg5, Ref.ObjectRef arg4, Ref.IntRef arg1) {
        this.action = 3;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
        this.arg4 = arg4;
        this.arg1 = arg1;
    }

    /**
     * The caller supplies the action and must pass slot values that match that case's casts.
     */
    public ClickActionHandler(Serializable arg0, Object arg1, Object arg4, Object arg2, Serializable arg3, Serializable arg5, int action) {
        this.action = action;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
    }

    @Override
    public final void onClick(View view) {
        Object arg5 = this.arg5;
        Object arg3 = this.arg3;
        Object arg4 = this.arg4;
        Object arg0 = this.arg0;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (this.action) {
            // Jumps to today. The selected date is replaced only when today's key lies within
            // minDate and maxDate, but the shown year and month move to today regardless, and the
            // stored render function then redraws.
            case 0:
                Ref.IntRef yearHolder = (Ref.IntRef) arg0;
                Ref.IntRef monthHolder = (Ref.IntRef) arg1;
                Ref.ObjectRef renderHolder = (Ref.ObjectRef) arg4;
                Integer minDate = (Integer) arg2;
                Integer maxDate = (Integer) arg3;
                Calendar selectedDate = (Calendar) arg5;
                CalendarPicker calendarPicker = CalendarPicker.INSTANCE;
                Calendar today = Calendar.getInstance();
                CalendarPicker picker = CalendarPicker.INSTANCE;
                Objects.requireNonNull(today);
                Objects.requireNonNull(picker);
                if (CalendarPicker.isInRange(minDate, maxDate, CalendarPicker.dateKey(today))) {
                    CalendarPicker.copyDate(selectedDate, today);
                }
                // Calendar field 1 is YEAR and field 2 is the zero-based MONTH, so March gives 2.
                yearHolder.element = today.get(1);
                monthHolder.element = today.get(2);
                ((Function0) renderHolder.element).invoke();
                return;
            // Shares only when the selection map is non-empty; an empty map leaves the sheet open
            // and does nothing.
            case 1:
                LinkedHashMap selection = (LinkedHashMap) arg0;
                BottomSheetDialog progressDialog = (BottomSheetDialog) arg1;
                ShareCallback shareCallback = (ShareCallback) arg4;
                EditText editText = (EditText) arg2;
                Ref.BooleanRef firstOption = (Ref.BooleanRef) arg3;
                Ref.BooleanRef secondOption = (Ref.BooleanRef) arg5;
                MessageUiHelper messageUiHelper = MessageUiHelper.INSTANCE;
                if (!selection.isEmpty()) {
                    progressDialog.dismiss();
                    // The map is a LinkedHashMap, so the items keep the order in which they were
                    // added.
                    Collection values = selection.values();
                    Objects.requireNonNull(values);
                    List items = CollectionsKt.toList(values);
                    Editable text = editText.getText();
                    // The caption is trimmed, and a null Editable gives an empty string; for
                    // example, "  hi " becomes "hi".
                    String caption = text == null ? null : text.toString();
                    if (caption != null) {
                        caption = StringsKt.trim(caption).toString();
                    }
                    if (caption == null) {
                        caption = "";
                    }
                    shareCallback.share(items, new com.welvilin.resalaty.MessageUiHelper.ShareOptions(caption, firstOption.element, secondOption.element));
                    return;
                }
                return;
            case 2:
                MessagesActivity.onDialogConfirmClick((EditText) arg0, (ArrayList) arg1, (MessagesActivity) arg2, (TextView) arg3, (Ref.ObjectRef) arg4, (BottomSheetDialog) arg5);
                return;
            case 3:
                // The tapped view's tag must hold an Integer index: a missing tag fails
                // requireNonNull, and any other type fails the cast.
                Ref.IntRef selectedIndex = (Ref.IntRef) arg0;
                TextView textView = (TextView) arg2;
                ChipGroup chipGroup = (ChipGroup) arg3;
                StudyHoursActivity studyHoursActivity = (StudyHoursActivity) arg5;
                Ref.ObjectRef ctaListener = (Ref.ObjectRef) arg4;
                Ref.IntRef otherHolder = (Ref.IntRef) arg1;
                int zeroFlag = StudyHoursActivity.ZERO_FLAG;
                Object tag = textView.getTag();
                Objects.requireNonNull(tag);
                selectedIndex.element = (Integer) tag;
                // The index is stored first so that both the chip refresh and the CTA update read
                // the new value.
                StudyHoursActivity.updateSubjectChips(chipGroup, selectedIndex, studyHoursActivity);
                StudyHoursActivity.updateCtaText(ctaListener, studyHoursActivity, otherHolder, selectedIndex);
                return;
            case 4:
                StudyHoursActivity.saveSession((TextView) arg4, (StudyHoursActivity) arg2, (Ref.IntRef) arg0, (Ref.IntRef) arg1, (Ref.BooleanRef) arg3, (BottomSheetDialog) arg5);
                return;
            // Any action outside 0 to 4 saves a note; the dedicated constructor uses 5.
            default:
                NoteOverlay.saveNote((EditText) arg1, (Message2) arg2, (Ref.IntRef) arg0, (Ref.ObjectRef) arg4, (NoteOverlay) arg3, (BottomSheetDialog) arg5);
                return;
        }
    }

    /**
     * Builds the note-saving handler (action 5).
     */
    public ClickActionHandler(EditText arg1, Message2 arg2, Ref.IntRef arg0, Ref.ObjectRef arg4, NoteOverlay arg3, BottomSheetDialog arg5) {
        this.action = 5;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.arg4 = arg4;
        this.arg3 = arg3;
        this.arg5 = arg5;
    }

    /**
     * Builds the messages confirm-dialog handler (action 2).
     */
    public ClickActionHandler(EditText arg0, ArrayList arg1, MessagesActivity arg2, TextView arg3, Ref.ObjectRef arg4, BottomSheetDialog arg5) {
        this.action = 2;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    /**
     * Builds the study-session save handler (action 4).
     */
    public ClickActionHandler(TextView arg4, StudyHoursActivity arg2, Ref.IntRef arg0, Ref.IntRef arg1, Ref.BooleanRef arg3, BottomSheetDialog arg5) {
        this.action = 4;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg5 = arg5;
    }
}
