/*
 * Wraps a deferred UI action as a no-argument Function0 whose behaviour is picked by mode. Mode 0
 * validates trimmed text from an EditText and submits it. Mode 1 either shows a toast or dismisses
 * a dialog and runs a follow-up. Mode 2 deletes a list of chat messages, and any other mode
 * deletes a single message. The untyped fields target, argument and extra are cast differently in
 * each mode, so the caller must pass the types that mode expects. Every branch returns
 * NoResult.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.UndoSnackbar;

import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several dialog actions, chosen by {@code mode}.
 */
public final class ActionTask implements Function0 {
    /**
     * The types of target, argument and extra depend on mode and are only checked by the casts
     * inside invoke, so a mismatched caller fails with a ClassCastException there rather than at
     * construction.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;
    /**
     * In mode 0 this allows empty text; in the other modes it selects between the checked-choice
     * or toast branch and the alternative.
     */
    public final boolean flag;
    public final int mode;

    /**
     * Shortcut for mode 0: the EditText to read, the sheet holder to dismiss and the callback that
     * receives the trimmed text.
     */
    public ActionTask(EditText editText, boolean allowEmpty, com.welvilin.resalaty.UiDialogs.SheetHolder show, ResultCallback onSave) {
        this.mode = 0;
        this.target = editText;
        this.flag = allowEmpty;
        this.argument = show;
        this.extra = onSave;
    }

    public ActionTask(Object target, Object argument, Object extra, boolean flag, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 2: {
                List list = (List) this.argument;
                // This branch needs both flag and the ChoiceHolder's checked state; if either is
                // false, the list goes through MessageRemover with an undo snackbar instead.
                if (this.flag && ((com.welvilin.resalaty.UiDialogs.ChoiceHolder) this.target).isChecked()) {
                    // The second argument is true for every message except the one identical to
                    // the list's last element, compared by reference: for messages A, B and C it
                    // is true, true, false.
                    for (ChatMessageData it : (List<ChatMessageData>) list) {
                        ((MessagesActivity) this.extra).removeMessage(it, it != CollectionHelpers.last(list));
                    }
                } else {
                    // The key is read once before the loop, so every removal and the undo task
                    // share the same value.
                    String thenKey = ((MessagesActivity) this.extra).currentKey();
                    for (ChatMessageData it : (List<ChatMessageData>) list) {
                        MessageRemover.remove(it.getId(), (MessagesActivity) this.extra, thenKey);
                    }

                    ((MessagesActivity) this.extra).setBusy(false);
                    // The undo LambdaTask receives the same list, activity and captured key that
                    // were used for the removals above.
                    UndoSnackbar.show((MessagesActivity) this.extra, "حُذف المحدّد لديك فقط", new LambdaTask(list, (MessagesActivity) this.extra, thenKey, false, 8), new DispatchSupplier(18), 4500L, 84);
                }

                return NoResult.INSTANCE;
            }
            case 0: {
                Editable editable = ((EditText) this.target).getText();
                String rawText = editable != null ? editable.toString() : null;
                if (rawText == null) {
                    rawText = "";
                }

                // Trimming makes whitespace-only input count as empty: "   " becomes "" and is
                // rejected unless flag allows it.
                String newText = StringExtensions.trim((CharSequence) rawText).toString();
                if (newText.length() == 0) {
                    if (!this.flag) {
                        ((EditText) this.target).setError((CharSequence) "لا يمكن أن يكون فارغاً");
                        // Returning before the dismiss leaves the sheet open with the error shown
                        // on the field.
                        return NoResult.INSTANCE;
                    }
                }

                ((com.welvilin.resalaty.UiDialogs.SheetHolder) this.argument).getDialog().dismiss();
                ((ResultCallback) this.extra).invoke(newText);
                return NoResult.INSTANCE;
            }
            case 1: {
                // With flag set, only a toast appears and the dialog stays open; otherwise the
                // dialog is dismissed before the follow-up in extra runs.
                if (this.flag) {
                    MiscUtils.showToast(AppToast.INSTANCE, (Activity) this.target, "أنت وليّ أمر هذا الطالب — لا يمكنك الاتصال بنفسك", 0);
                } else {
                    ((AppDialog) this.argument).dismiss();
                    ((Function0) this.extra).invoke();
                }

                return NoResult.INSTANCE;
            }
            // Any mode other than 0, 1 or 2 lands here; this is the single-message form of mode 2,
            // with the activity in argument and the message in extra.
            default: {
                if (this.flag && ((com.welvilin.resalaty.UiDialogs.ChoiceHolder) this.target).isChecked()) {
                    ((MessagesActivity) this.argument).removeMessage((ChatMessageData) this.extra, false);
                } else {
                    String thenKey = ((MessagesActivity) this.argument).currentKey();
                    MessageRemover.remove(((ChatMessageData) this.extra).getId(), (MessagesActivity) this.argument, thenKey);
                    ((MessagesActivity) this.argument).setBusy(false);
                    UndoSnackbar.show((MessagesActivity) this.argument, "حُذفت لديك فقط", new LambdaTask((MessagesActivity) this.argument, thenKey, (ChatMessageData) this.extra, 10), new DispatchSupplier(20), 4500L, 84);
                }

                return NoResult.INSTANCE;
            }
        }
    }
}
