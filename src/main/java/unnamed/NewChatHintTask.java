/*
 * Runnable that shows a new-chat hint on a view, with behaviour chosen by the constructor that
 * built it. The (View, MessagesActivity) form delegates to MessagesActivity.showViewHint. The
 * (MessagesActivity, View) form shows a TipPopup under the key new_chat itself. The popup form
 * skips a finishing activity and picks one of two wordings from the user's gender and stored role.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welvilin.resalaty.GenderHelper;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.TipPopup;
import kotlin.jvm.internal.Intrinsics;

public final class NewChatHintTask implements Runnable {
    public final int mode;
    public final View view;
    public final MessagesActivity activity;

    public NewChatHintTask(View view, MessagesActivity activity) {
        this.mode = 0;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        View view = this.view;
        MessagesActivity activity = this.activity;
        switch (i) {
            case 0:
                MessagesActivity.showViewHint(view, activity);
                return;
            default:
                int role = MessagesActivity.SCREEN_ID;
                // A finishing activity gets no popup.
                if (!activity.isFinishing()) {
                    GenderHelper.INSTANCE.getClass();
                    // Female students get the feminine wording of the hint.
                    boolean isFemale = GenderHelper.isFemaleUser(activity)
                            && Intrinsics.areEqual(activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                                    .getString("USER_ROLE", "student"), "student");
                    TipPopup tipPopup = TipPopup.INSTANCE;
                    String hint = isFemale
                            ? "ابدئي محادثة مع أيّ مدرّسٍ أو مجموعة — ابحثي بالاسم أو المادة."
                            : "ابدأ محادثة مع أيّ مدرّسٍ أو مجموعة — ابحث بالاسم أو المادة.";
                    tipPopup.getClass();
                    TipPopup.show(view, "new_chat", "محادثة جديدة", hint);
                }
                return;
        }
    }

    public NewChatHintTask(MessagesActivity activity, View view) {
        this.mode = 1;
        this.activity = activity;
        this.view = view;
    }
}
