/*
 * A single click listener type that serves six different actions. The kind set by the constructor
 * picks the action in onClick, and the four Object slots plus number hold that action's arguments.
 * Kind 0 opens an album viewer, 1 shifts a calendar by a day offset and redraws it, 2 toggles a
 * check row, 3 toggles password visibility, 4 opens a chat, 5 picks an exam duration, and any
 * other kind opens a student account. The typed constructors fix their kind. The general
 * constructor takes its kind from the caller, so its slots must match what that branch casts.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.ChangePasswordHelper;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.ReportFragment;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.TeamReportFragment;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.UiFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    // Selects the click action; the other fields are interpreted per kind.
    public final int kind;

    /**
     * The main object of the action, such as the adapter, fragment or mutable reference that the
     * branch updates.
     */
    public final Object target;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * An int whose meaning depends on kind: list position, day offset, check index, icon colour,
     * chat id, duration, or the int passed to openStudentAccount.
     */
    public final int number;

    @Override
    public final void onClick(View view) {
        Integer tint;
        String description;
        Object transformation = null;
        switch (kind) {
            case 0:
                // Kind 0 passes all five values to the adapter's static album opener.
                MessageAdapter.openAlbumViewer((MessageAdapter) target, (ChatMessageData) first, number, (Context) third, (List) second);
                return;
            case 1:
                Ref.IntRef yearRef = (Ref.IntRef) target;
                Calendar calendar = (Calendar) first;
                Ref.IntRef monthRef = (Ref.IntRef) third;
                Ref.ObjectRef renderRef = (Ref.ObjectRef) second;
                CalendarPicker calendarPicker = CalendarPicker.INSTANCE;
                Calendar shifted = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so this moves today by number days; for example, -1
                // gives yesterday.
                shifted.add(5, number);
                CalendarPicker.copyDate(calendar, shifted);
                // Fields 1 and 2 are YEAR and MONTH. They are read only after copyDate has run,
                // and MONTH is zero-based, so March is stored as 2.
                yearRef.element = calendar.get(1);
                monthRef.element = calendar.get(2);
                Object valueSupplier = renderRef.element;
                // Clicking before render is assigned throws UninitializedPropertyAccessException
                // instead of skipping the redraw.
                if (valueSupplier != null) {
                    ((Function0) valueSupplier).invoke();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("render");
                    throw null;
                }
            case 2:
                boolean[] checked = (boolean[]) target;
                LinearLayout linearLayout = (LinearLayout) first;
                Context context = (Context) third;
                String text = (String) second;
                // The flag is flipped before bindCheckRow runs, so the row is bound with the new
                // state. number must be a valid index into checked.
                checked[number] = !checked[number];
                UiDialogs.bindCheckRow(linearLayout, checked, number, context, text);
                return;
            case 3:
                Ref.BooleanRef passwordVisible = (Ref.BooleanRef) target;
                EditText editText = (EditText) first;
                ImageView imageView = (ImageView) third;
                Activity activity = (Activity) second;
                ChangePasswordHelper changePasswordHelper = ChangePasswordHelper.INSTANCE;
                // wasVisible holds the state before the toggle. Turning enabled off restores the
                // password mask. Turning it on leaves transformation null, and a null transformation
                // shows the text plainly.
                boolean wasVisible = passwordVisible.element;
                passwordVisible.element = !wasVisible;
                if (wasVisible) {
                    transformation = PasswordTransformationMethod.getInstance();
                }
                editText.setTransformationMethod((TransformationMethod) transformation);
                editText.setSelection(editText.getText().length());
                // The icon, tint and description all follow the new state: eye-off with the
                // theme's colorPrimary when visible, and eye with the colour passed as number when
                // hidden.
                imageView.setImageResource(passwordVisible.element ? ResourceIds.DrawableRes.ic_eye_off : ResourceIds.DrawableRes.ic_eye);
                if (passwordVisible.element) {
                    TypedValue typedValue = new TypedValue();
                    // Passing true resolves attribute references, so typedValue.data holds the
                    // final colour value.
                    activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                    tint = Integer.valueOf(typedValue.data);
                } else {
                    tint = Integer.valueOf(number);
                }
                imageView.setImageTintList(ColorStateList.valueOf(tint.intValue()));
                if (passwordVisible.element) {
                    // The content description differs between the two states.
                    description = "\u0625\u062e\u0641\u0627\u0621 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631";
                } else {
                    description = "\u0625\u0638\u0647\u0627\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631";
                }
                imageView.setContentDescription(description);
                return;
            case 4:
                ReportFragment reportFragment = (ReportFragment) target;
                ReportFragment.Companion companion = ReportFragment.Companion;
                // The chat is opened by the id held in number, with type "user".
                Intent intent = new Intent((Context) third, (Class<?>) MessagesActivity.class).putExtra("OPEN_CHAT_ID", number).putExtra("OPEN_CHAT_TYPE", "user");
                String teacherName = ((SubjectData) first).getTeacherName();
                if (teacherName == null) {
                    // When the subject has no teacher name, the chat title falls back to a fixed
                    // prefix joined with the second string.
                    teacherName = "مدرّس ".concat((String) second);
                }
                reportFragment.launch(intent.putExtra("OPEN_CHAT_NAME", teacherName));
                return;
            case 5:
                Ref.IntRef chosenDuration = (Ref.IntRef) target;
                ArrayList chips = (ArrayList) first;
                List values = (List) second;
                TeacherExamEditorActivity teacherExamEditorActivity = (TeacherExamEditorActivity) third;
                TeacherExamEditorActivity.Companion companion2 = TeacherExamEditorActivity.Companion;
                // The new duration is stored before updateDurationChips runs, so the chips are
                // redrawn against the current choice.
                chosenDuration.element = number;
                TeacherExamEditorActivity.updateDurationChips(chips, values, chosenDuration, teacherExamEditorActivity);
                return;
            default:
                TeamReportFragment teamReportFragment = (TeamReportFragment) target;
                UiFactory uiFactory = UiFactory.INSTANCE;
                // requireActivity throws IllegalStateException if the fragment is not attached at
                // the time of the click.
                androidx.fragment.app.FragmentActivity hostActivity = teamReportFragment.requireActivity();
                uiFactory.getClass();
                UiFactory.openStudentAccount(hostActivity, number, (String) first, (String) third, (String) second);
                return;
        }
    }

    public MultiClickListener(MessageAdapter messageAdapter, ChatMessageData chatMessageData, int position, Context context, List list) {
        this.kind = 0;
        this.target = messageAdapter;
        this.first = chatMessageData;
        this.number = position;
        this.third = context;
        this.second = list;
    }

    /**
     * Used for kinds with no typed constructor, such as 2 and the default branch. second is typed
     * String here because those branches cast it to String.
     */
    public MultiClickListener(Object target, int number, Object first, Object third, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Kind 3: number carries the icon colour used while the password is hidden.
     */
    public MultiClickListener(Ref.BooleanRef passwordVisible, EditText editText, ImageView imageView, int iconColor, Activity activity) {
        this.kind = 3;
        this.target = passwordVisible;
        this.first = editText;
        this.third = imageView;
        this.number = iconColor;
        this.second = activity;
    }

    /**
     * Kind 5: number is the duration this chip selects.
     */
    public MultiClickListener(Ref.IntRef chosenDuration, int duration, ArrayList chips, List values, TeacherExamEditorActivity teacherExamEditorActivity) {
        this.kind = 5;
        this.target = chosenDuration;
        this.number = duration;
        this.first = chips;
        this.second = values;
        this.third = teacherExamEditorActivity;
    }

    /**
     * Kind 1: number is the day offset from today.
     */
    public MultiClickListener(Ref.IntRef yearRef, Calendar calendar, Ref.IntRef monthRef, Ref.ObjectRef renderRef, int dayOffset) {
        this.kind = 1;
        this.target = yearRef;
        this.first = calendar;
        this.third = monthRef;
        this.second = renderRef;
        this.number = dayOffset;
    }

    /**
     * Kind 4: second is the name used in the fallback chat title.
     */
    public MultiClickListener(ReportFragment reportFragment, Context context, int chatId, SubjectData subjectData, String name) {
        this.kind = 4;
        this.target = reportFragment;
        this.third = context;
        this.number = chatId;
        this.first = subjectData;
        this.second = name;
    }
}
