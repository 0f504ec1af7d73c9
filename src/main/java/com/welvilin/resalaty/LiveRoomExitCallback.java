/*
 * Handles the reply to a request started from a bottom sheet in LiveRoomActivity. Nothing happens
 * once the activity is finishing or destroyed. Otherwise, on every outcome it re-enables the go
 * view held in a shared reference. A "success" status dismisses the sheet and shows the server
 * message, or a fallback, through showNotice. A failure or any other status keeps the sheet open
 * and writes an error into the hint view in a fixed colour, using the server message first.
 */
package com.welvilin.resalaty;

import android.widget.TextView;

import kotlin.jvm.internal.Ref;
import unnamed.GenericResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveRoomExitCallback implements Callback {

    final LiveRoomActivity room;
    /**
     * Filled by the code that builds the sheet. It must hold the TextView before any reply
     * arrives, or an uninitialized-property exception is thrown.
     */
    final Ref.ObjectRef goButton;
    final UiDialogs.SheetHolder sheet;
    final TextView hint;

    public LiveRoomExitCallback(LiveRoomActivity liveRoomActivity, Ref.ObjectRef actionListener, UiDialogs.SheetHolder sheetHolder, TextView textView) {
        this.room = liveRoomActivity;
        this.goButton = actionListener;
        this.sheet = sheetHolder;
        this.hint = textView;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        if (!this.room.isFinishing() && !this.room.isDestroyed()) {

            // goButton.element must be set by now; a null target ends in an exception.
            Object goView = this.goButton.element;
            if (goView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("go");
                throw null;

            } else {
                TextView goText = (TextView)goView;
                goText.setEnabled(true);
                // Uses the same error colour and hint view as the non-success reply path.
                this.hint.setTextColor(-1750963);
                this.hint.setText("تعذّر الوصول إلى منصتي");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response result) {
        if (!this.room.isFinishing() && !this.room.isDestroyed()) {

            Object goView = this.goButton.element;
            if (goView != null) {
                TextView goText = (TextView)goView;
                goText.setEnabled(true);

            } else {

                Intrinsics.throwUninitializedPropertyAccessException("go");
                throw null;
            }

            GenericResponse body = (GenericResponse)result.body();
            // A null body gives a null status and takes the error branch, so body is non-null
            // inside the success branch.
            if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success") ) {

                this.sheet.getDialog().dismiss();

                String message = body.getMessage();
                // 3500L is passed to showNotice together with the message.
                LiveRoomActivity.showNotice(this.room, message == null ? "أُخرج الطالب" : message, 3500L);

            } else {

                this.hint.setTextColor(-1750963);
                TextView hintView = this.hint;
                String text = "تعذّر الإخراج — حاول مجدّداً";

                if (body != null){
                    String message = body.getMessage();

                    if (message != null){
                        text = message;
                    }
                }

                hintView.setText((CharSequence)text);

            }
        }
    }

}
