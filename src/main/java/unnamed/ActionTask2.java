/*
 * Packs a type code and six argument slots into one no-argument Function0, and invoke forwards
 * them to one static method chosen by code: BugReport.sendReport for 0, AudioPlayer.updateBar for
 * 1, LiveRoomActivity.saveCountdownAndStart for 2, MessagesActivity.handleComposeAction for 3,
 * PdfViewerActivity.runSearch for 4, and TeacherExamEditorActivity.refreshQuestions for any other
 * code. Each constructor places its arguments into the slots in its own arrangement, and invoke
 * casts each slot back by that same arrangement. A slot filled out of step with its code fails
 * with ClassCastException when invoked, not when built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.ApiService;
import com.welvilin.resalaty.AudioPlayer;
import com.welvilin.resalaty.BugReport;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.ReportSendCallback2;
import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;

public final class ActionTask2 implements Function0 {
    /**
     * Selects the branch in invoke. Codes 2, 3 and 4 come only from their dedicated constructors,
     * while 0, 1 and every other value need the general constructor.
     */
    public final int type;
    public final Object input;
    public final Object state;
    public final Object context;
    public final Object callback;
    public final Object checkBox;
    public final Object file;

    /**
     * Layout for code 3: the text goes in input, the activity in context and the message data in
     * file, matching the casts in the case 3 branch.
     */
    public ActionTask2(final SelectionAwareTextView composeState, final Ref.ObjectRef listener, final String text, final MessagesActivity activity, final Ref.ObjectRef listener2, final ChatMessageData scope) {
        this.type = 3;
        this.state = composeState;
        this.callback = listener;
        this.input = text;
        this.context = activity;
        this.checkBox = listener2;
        this.file = scope;
    }

    /**
     * Layout for code 2: the preferences go in input and the activity in file, and the flag,
     * counter and listener are read back in that order by saveCountdownAndStart.
     */
    public ActionTask2(final SharedPreferences preferences, final Ref.BooleanRef flag, final Ref.IntRef counter, final Ref.ObjectRef listener, final UiDialogs.SheetHolder sheetHolder, final LiveRoomActivity activity) {
        this.type = 2;
        this.input = preferences;
        this.state = flag;
        this.context = counter;
        this.callback = listener;
        this.checkBox = sheetHolder;
        this.file = activity;
    }

    /**
     * Layout for code 4: unlike code 3, the activity sits in checkBox and the IntRef in file.
     */
    public ActionTask2(final EditText editText, final TextView textView, final PdfTextSearcher searcher, final PdfViewerActivity activity, final Ref.ObjectRef listener, final Ref.IntRef counter) {
        this.type = 4;
        this.input = editText;
        this.state = textView;
        this.context = searcher;
        this.checkBox = activity;
        this.callback = listener;
        this.file = counter;
    }

    /**
     * General constructor, with the code supplied by the caller. Input must be a KeyEvent.Callback
     * and checkBox a View. That fits the EditText and MaterialCheckBox of code 0, the two
     * TextViews of code 1, and the activity and LinearLayout of the default branch.
     */
    public ActionTask2(final Object state, final KeyEvent.Callback input, final Object context, final View checkBox, final Object file, final Object callback, final int type) {
        this.type = type;
        this.state = state;
        this.input = input;
        this.context = context;
        this.checkBox = checkBox;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final Object callback = this.callback;
        final Object file = this.file;
        final Object checkBox = this.checkBox;
        final Object context = this.context;
        final Object input = this.input;
        final Object state = this.state;
        switch (this.type) {
            // Catches every code outside 0 to 4, and refreshQuestions always receives an empty
            // string as its last argument here.
            default: {
                TeacherExamEditorActivity.refreshQuestions((ArrayList) state, (TeacherExamEditorActivity) input, (ExamDraftState) context, (LinearLayout) checkBox, (ArrayList) file, (Ref.IntRef) callback, "");
                return unit;
            }
            case 4: {
                PdfViewerActivity.runSearch((EditText) input, (TextView) state, (PdfTextSearcher) context, (PdfViewerActivity) checkBox, (Ref.ObjectRef) callback, (Ref.IntRef) file);
                return unit;
            }
            case 3: {
                MessagesActivity.handleComposeAction((SelectionAwareTextView) state, (Ref.ObjectRef) callback, (String) input, (MessagesActivity) context, (Ref.ObjectRef) checkBox, (ChatMessageData) file);
                // Codes 3 and 0 return Boolean.FALSE where the other codes return Unit, so a
                // caller reading the result as a boolean gets false.
                return Boolean.FALSE;
            }
            case 2: {
                LiveRoomActivity.saveCountdownAndStart((SharedPreferences) input, (Ref.BooleanRef) state, (Ref.IntRef) context, (Ref.ObjectRef) callback, (UiDialogs.SheetHolder) checkBox, (LiveRoomActivity) file);
                return unit;
            }
            case 1: {
                AudioPlayer.updateBar((LinearLayout) state, (TextView) input, (ImageView) context, (TextView) checkBox, (Handler) file, (FillProgressRunnable) callback);
                return unit;
            }
            case 0: {
                // The report sheet's send button: the work is BugReport.sendReport's.
                BugReport.sendReport((Ref.BooleanRef) state, (EditText) input, (Activity) context, (MaterialCheckBox) checkBox, (File) file, (Ref.ObjectRef) callback);
                return Boolean.FALSE;
            }
        }
    }
}
