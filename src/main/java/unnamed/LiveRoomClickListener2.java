/*
 * Click listener that captures an input field, a LiveRoomActivity, two float values and a bottom
 * sheet dialog at construction, and on every click hands all five to the static
 * LiveRoomActivity.submitQuestion.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.LiveRoomActivity;

// Forwards clicks to LiveRoomActivity with the captured input field, values and sheet.
public final class LiveRoomClickListener2 implements View.OnClickListener {
    public final EditText inputField;
    public final LiveRoomActivity liveRoomActivity;
    public final float topValue;
    public final float bottomValue;
    public final BottomSheetDialog listener;

    public LiveRoomClickListener2(EditText inputField, LiveRoomActivity liveRoomActivity, float topValue, float bottomValue, BottomSheetDialog listener) {
        this.inputField = inputField;
        this.liveRoomActivity = liveRoomActivity;
        this.topValue = topValue;
        this.bottomValue = bottomValue;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; the same five captured objects are passed on each click.
        LiveRoomActivity.submitQuestion(inputField, liveRoomActivity, topValue, bottomValue, listener);
    }
}
