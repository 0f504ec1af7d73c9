/*
 * Click listener shared by several dialogs, with `which` choosing a branch. Every branch,
 * including the default taken for values outside 0–6, dismisses the stored dialog. Branches 3, 4
 * and 5 and the default first read a static value from another class into a local variable.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.WeatherDialogs;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int which;
    public final Dialog dialog;

    public DismissClickListener2(Dialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        Dialog dialog = this.dialog;
        // AskQuestionGestureListener passes 2, which only dismisses the dialog.
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                int baseMarker = BaseActivity.initMarker;
                dialog.dismiss();
                break;
            case 4:
                int messagesMarker = MessagesActivity.initMarker;
                dialog.dismiss();
                break;
            case 5:
                QuestionImageLoader loader = QuestionImageLoader.INSTANCE;
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            default:
                WeatherDialogs weatherDialogs = WeatherDialogs.INSTANCE;
                dialog.dismiss();
        }
    }
}
