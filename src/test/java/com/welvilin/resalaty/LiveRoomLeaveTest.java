/*
 * A student opens subject 1's live room, and the last child of liveControls is taken as the leave
 * button. Each click opens an AlertDialog: the negative button keeps the room open, the positive
 * one finishes it. The looper is idled after each choice so its handler runs before isFinishing is
 * read.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The room's "leave" control asks first: staying keeps the room open, leaving closes it
 * (LiveRoomActivity.requestExit, onLeaveCancelled, onLeaveConfirmed).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomLeaveTest {
  @Test
  public void leaveAsksFirstThenCloses() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    Context context = ApplicationProvider.getApplicationContext();
    Activity room = StartApp.follow(StartApp.launch(new Intent(context, LiveRoomActivity.class)
        .putExtra("SUBJECT_ID", 1).putExtra("USER_NAME", "أحمد سالم")), 3000);

    LinearLayout controls = room.findViewById(R.id.liveControls);
    // The leave control must stay the last child of the controls row; adding a control after it
    // breaks this lookup.
    Button leave = (Button) controls.getChildAt(controls.getChildCount() - 1);
    assertEquals("مغادرة", leave.getText().toString());

    leave.performClick();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("مغادرة المحاضرة؟", Shadows.shadowOf(ask).getTitle().toString());
    ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(room.isFinishing());

    // A second click opens a new dialog, which shows that cancelling the first left the control
    // working.
    leave.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(room.isFinishing());
  }
}
