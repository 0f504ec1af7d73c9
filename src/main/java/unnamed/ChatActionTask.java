/*
 * Wraps one of four deferred actions as a Kotlin Function0, with a kind plus seven untyped slots
 * whose meaning depends on which constructor filled them. When invoke() runs, it casts the slots
 * back to the types that constructor took. Kind 0 names and uploads a picked file on a new thread.
 * Kinds 1 and 2 forward chat content to a list of targets through MessagesActivity. Kind 3 closes
 * a sheet and records a live-lecture mark. Any Throwable, checked ones included, is rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.welvilin.resalaty.ActivityHelper;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.MessageUiHelper.ShareOptions;
import com.welvilin.resalaty.UiDialogs.SheetHolder;

import java.io.File;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;

public final class ChatActionTask implements Function0 {
    /**
     * Set only by the constructors, to 0, 1, 2 or 3. invoke() routes any value above 2 to the
     * mark-saving branch.
     */
    public final int kind;
    /**
     * The seven slots hold the constructor arguments in the order given. invoke() casts each one
     * back, so the order in a constructor and the casts in its branch must change together.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Message-forward action (kind 2). The ObjectRef is stored rather than its value, so invoke()
     * forwards whatever element holds at call time.
     */
    public ChatActionTask(Ref.ObjectRef action, ChatMessageData sourceMsg, String caption, MessagesActivity activity, String fwdXmppJid, ChatEntity source, ArrayList targets) {
        this.kind = 2;
        this.first = action;
        this.second = sourceMsg;
        this.third = caption;
        this.fourth = activity;
        this.fifth = fwdXmppJid;
        this.sixth = source;
        this.seventh = targets;
    }

    /**
     * File-upload action (kind 0). The name typed into inputEdit is read only when invoke() runs,
     * not at construction.
     */
    public ChatActionTask(EditText inputEdit, String caption, String fileName, ActivityHelper activity, Uri uri, String srcName, String mime) {
        this.kind = 0;
        this.first = inputEdit;
        this.second = caption;
        this.third = fileName;
        this.fourth = activity;
        this.fifth = uri;
        this.sixth = srcName;
        this.seventh = mime;
    }

    /**
     * Live-mark action (kind 3). The mark and view limit arrive in DoubleHolder objects whose
     * value fields are read when invoke() runs.
     */
    public ChatActionTask(SheetHolder holder, TeacherLiveLogActivity activity, LiveLectureRow lecture, LiveLectureStudent student, DoubleHolder markValue, DoubleHolder viewLimit, LambdaTask onPersisted) {
        this.kind = 3;
        this.first = holder;
        this.second = activity;
        this.third = lecture;
        this.fourth = student;
        this.fifth = markValue;
        this.sixth = viewLimit;
        this.seventh = onPersisted;
    }

    /**
     * Text-forward action (kind 1). The third slot holds the text to forward, and the second holds
     * the name used in the sender prefix.
     */
    public ChatActionTask(ShareOptions options, String caption, String fwdXmppJid, MessagesActivity activity, String sourceDisplayName, ChatEntity source, ArrayList targets) {
        this.kind = 1;
        this.first = options;
        this.second = caption;
        this.third = fwdXmppJid;
        this.fourth = activity;
        this.fifth = sourceDisplayName;
        this.sixth = source;
        this.seventh = targets;
    }

    /**
     * Runs the action chosen by kind and returns Boolean.TRUE for kind 0 or Unit.INSTANCE for the others.
     */
    @Override
    public final Object invoke() {
        // getCanonicalPath below can throw IOException, which Function0.invoke cannot declare. The
        // catch passes it on unchecked.
        try {
            String typed;
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0:
                    EditText inputEdit = (EditText) this.first;
                    String caption = (String) this.second;
                    String fileName = (String) this.third;
                    ActivityHelper activity = (ActivityHelper) this.fourth;
                    Uri uri = (Uri) this.fifth;
                    String srcName = (String) this.sixth;
                    String mime = (String) this.seventh;
                    Editable text = inputEdit.getText();
                    // A null Editable becomes an empty string, so the trim below never sees null.
                    if (text != null) {
                        typed = text.toString();
                    } else {
                        typed = null;
                    }
                    String userPart = StringsKt.trim(typed != null ? typed : "").toString();
                    // Blank input falls back to caption. For example, input "  " trims to "" and
                    // caption is used; input "notes" with fileName "_1.pdf" gives fullFileName
                    // "notes_1.pdf".
                    if (userPart.length() <= 0) {
                        userPart = caption;
                    }
                    String fullFileName = userPart.concat(fileName);
                    Context context = activity.getHostContext();
                    // The local cache name is tried from three sources in turn: the sanitized
                    // srcName, then the display name queried from uri, then
                    // ViewHelper.concatWithLong built from "upload_", ".file" and the current time
                    // in milliseconds.
                    String safeName = ActivityHelper.sanitizeFileName(srcName);
                    if (safeName == null) {
                        safeName = activity.queryDisplayName(uri);
                        if (safeName == null) {
                            safeName = ViewHelper.concatWithLong("upload_", ".file", System.currentTimeMillis());
                        }
                    }
                    // The progress toast appears before the path check, so a rejected name shows
                    // this toast followed by the error toast.
                    AppToast.makeText(context, "\u062c\u0627\u0631\u064a \u0631\u0641\u0639 \u0627\u0644\u0645\u0644\u0641... \u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631 \u0642\u0644\u064a\u0644\u0627\u064b", Toast.LENGTH_LONG).show();
                    File tmp = new File(context.getCacheDir(), safeName);
                    // Both paths are canonicalized, so ".." segments and symbolic links are
                    // resolved before comparing. The separator appended in the check keeps a
                    // sibling folder such as "cache2/x" from matching a cache folder named
                    // "cache".
                    String canonicalPath = tmp.getCanonicalPath();
                    String canonicalPath2 = context.getCacheDir().getCanonicalPath();
                    // Reject names that would resolve outside the cache directory
                    if (!StringsKt.startsWith(canonicalPath, canonicalPath2 + File.separator, false)) {
                        AppToast.makeText(context, "\u0627\u0633\u0645 \u0627\u0644\u0645\u0644\u0641 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d", Toast.LENGTH_SHORT).show();
                        // A rejected name still returns TRUE, and no thread is started.
                        return Boolean.TRUE;
                    }
                    // The MIME type falls back from the given value, to the content resolver's
                    // type for uri, to "application/octet-stream".
                    if (mime == null) {
                        mime = context.getContentResolver().getType(uri);
                        if (mime == null) {
                            mime = "application/octet-stream";
                        }
                    }
                    Context appContext = context.getApplicationContext();
                    // The upload runs on its own thread, so invoke() returns TRUE at once without
                    // waiting for the copy into tmp or the upload to finish.
                    new Thread(new UploadTask(appContext, uri, activity, tmp, mime, fullFileName, 0)).start();
                    return Boolean.TRUE;
                case 1:
                    ShareOptions options = (ShareOptions) this.first;
                    String caption2 = (String) this.second;
                    String fwdXmppJid = (String) this.third;
                    MessagesActivity activity2 = (MessagesActivity) this.fourth;
                    String sourceDisplayName = (String) this.fifth;
                    ChatEntity source = (ChatEntity) this.sixth;
                    ArrayList targets = (ArrayList) this.seventh;
                    // With showSender on, the forwarded text gains a prefix line. With caption2
                    // "A" and text "hi", the result is the prefix string, then "A:", a newline,
                    // then "hi".
                    if (options.getShowSender()) {
                        fwdXmppJid = "\u2934 \u0645\u062d\u0648\u064e\u0651\u0644\u0629 \u0645\u0646 " + caption2 + ":\n" + fwdXmppJid;
                    }
                    MessagesActivity.forwardText(activity2, sourceDisplayName, source, targets, fwdXmppJid);
                    return unit;
                case 2:
                    // action.element is read only now, so a value assigned to the ObjectRef after
                    // construction is the one forwarded.
                    Ref.ObjectRef action = (Ref.ObjectRef) this.first;
                    ChatMessageData sourceMsg = (ChatMessageData) this.second;
                    String caption3 = (String) this.third;
                    MessagesActivity activity3 = (MessagesActivity) this.fourth;
                    String fwdXmppJid2 = (String) this.fifth;
                    ChatEntity source2 = (ChatEntity) this.sixth;
                    ArrayList targets2 = (ArrayList) this.seventh;
                    // action.element must be a String, or the cast throws ClassCastException.
                    MessagesActivity.forwardMessage(activity3, fwdXmppJid2, source2, targets2, (String) action.element, sourceMsg.getId(), caption3, new BackgroundTask2(activity3, sourceMsg, fwdXmppJid2, source2, 2));
                    return unit;
                // The constructors only create kind 3 here.
                default:
                    SheetHolder holder = (SheetHolder) this.first;
                    TeacherLiveLogActivity liveLogActivity = (TeacherLiveLogActivity) this.second;
                    LiveLectureRow lecture = (LiveLectureRow) this.third;
                    LiveLectureStudent student = (LiveLectureStudent) this.fourth;
                    DoubleHolder markValue = (DoubleHolder) this.fifth;
                    DoubleHolder viewLimit = (DoubleHolder) this.sixth;
                    LambdaTask onPersisted = (LambdaTask) this.seventh;
                    // The sheet is dismissed before the mark is sent, so it closes whatever the
                    // outcome of applyLiveMark.
                    holder.getDialog().dismiss();
                    // The mark goes through formatNumber, while the view limit is passed as the
                    // raw double. onPersisted is wrapped in CallbackWrapper kind 2 rather than
                    // called directly.
                    TeacherLiveLogActivity.applyLiveMark(liveLogActivity, lecture.getId(), student.getId(), TeacherLiveLogActivity.formatNumber(markValue.value), viewLimit.value, null, new CallbackWrapper(onPersisted, 2));
                    return unit;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only satisfies the compiler's need for a
            // terminating statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as IOException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original Throwable
        // object is thrown as is.
        throw (T) thrown;
    }
}
