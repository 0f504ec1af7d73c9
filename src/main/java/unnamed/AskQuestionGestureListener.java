/*
 * Handles touches on the live room's video for non-host viewers. onDown claims the gesture only
 * when the session allows it and the activity's getMainOn value is non-null, and that claim is
 * what lets the detector go on to deliver onSingleTapUp. A tap inside the video rectangle becomes
 * a point normalised to the video, a banner marker at the tap, and a right-to-left bottom sheet
 * with a question field and send and cancel buttons. The send listener gets the field, the
 * normalised point and the sheet; dismissing the sheet hands the marker to a DismissHandler. Both
 * methods read the session from the activity and throw if it is still uninitialised.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class AskQuestionGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LiveRoomActivity liveRoomActivity;

    public AskQuestionGestureListener(LiveRoomActivity a) {
        this.liveRoomActivity = a;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // A null session raises Kotlin's uninitialised-property exception naming "session"; the
        // throw null after it only satisfies the compiler and is never reached.
        LiveRoomController session = LiveRoomActivity.getSession(this.liveRoomActivity);
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }
        // Hosts always get false, so the detector never reports a tap for them and they never open
        // the question sheet.
        if (!session.isHostUser()) {
            // The session is fetched again and checked again rather than reusing the value read
            // above.
            LiveRoomController current = LiveRoomActivity.getSession(this.liveRoomActivity);
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            }
            // Both conditions must hold; returning false here stops GestureDetector from
            // delivering the later single-tap callback.
            return current.getAllowed() && LiveRoomActivity.getMainOn(this.liveRoomActivity) != null;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // computeVideoRect may return null, for example when nothing is laid out yet; that case,
        // like a tap outside the rectangle, returns false and nothing opens.
        RectF video = this.liveRoomActivity.computeVideoRect();
        if (video == null || !video.contains(event.getX(), event.getY())) {
            return false;
        }

    final LiveRoomActivity owner = this.liveRoomActivity;
    // The coordinates are made relative to the video so they stay valid at any display size. For
    // example, left 100, width 400 and tap x 300 give nx = (300 − 100) / 400 = 0.5; since contains
    // already passed, both values lie from 0 to just under 1.
    final float nx = (event.getX() - video.left) / video.width();
    final float ny = (event.getY() - video.top) / video.height();
    // The returned layout is the marker shown at the raw tap position; it is kept so the dismiss
    // listener can receive it.
    final LinearLayout ring = owner.showBanner(event.getX(), event.getY(), null, null, 0L);
    final BottomSheetDialog sheet = new BottomSheetDialog(owner);
    DialogStyler.INSTANCE.getClass();
    // The dialog is styled before any content is built or attached.
    DialogStyler.applyStyle(sheet);
    final LinearLayout root = new LinearLayout(owner);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    root.setBackgroundResource(ResourceIds.DrawableRes.bg_sheet);
    root.setPadding(owner.dpToPx(20), owner.dpToPx(10), owner.dpToPx(20), owner.dpToPx(20));
    // A 40×5 dp rounded bar in the line colour, centred above the title with a 12 dp gap below it.
    final View h = new View(owner);
    final GradientDrawable hd = new GradientDrawable();
    hd.setCornerRadius(owner.dpToPx(3));
    hd.setColor(owner.getColor(ResourceIds.ColorRes.line));
    h.setBackground(hd);
    final LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(owner.dpToPx(40), owner.dpToPx(5));
    hp.gravity = Gravity.CENTER_HORIZONTAL;
    hp.bottomMargin = owner.dpToPx(12);
    root.addView(h, hp);
    final TextView t = new TextView(owner);
    t.setText("\u0645\u0627 \u0633\u0624\u0627\u0644\u0643 \u0639\u0646 \u0647\u0630\u0647 \u0627\u0644\u0646\u0642\u0637\u0629\u061f");
    t.setTextSize(16.0F);
    t.setTextColor(owner.getColor(ResourceIds.ColorRes.ink));
    t.setTypeface(t.getTypeface(), Typeface.BOLD);
    root.addView(t);
    final TextView sub = new TextView(owner);
    sub.setText("\u062a\u0638\u0647\u0631 \u0646\u0642\u0637\u062a\u0643 \u0648\u0633\u0624\u0627\u0644\u0643 \u0639\u0644\u0649 \u0634\u0627\u0634\u0629 \u0627\u0644\u0645\u062f\u0631\u0651\u0633 \u0648\u062d\u062f\u0647");
    sub.setTextSize(12.0F);
    sub.setTextColor(owner.getColor(ResourceIds.ColorRes.ink_muted));
    root.addView(sub);
    final EditText q = new EditText(owner);
    FocusRegistry.INSTANCE.getClass();
    // The question field is registered with FocusRegistry as soon as it is created, before any
    // styling or attachment.
    FocusRegistry.register(q);
    q.setHint("اكتب سؤالك…");
    q.setMinLines(2);
    q.setMaxLines(4);
    q.setTextSize(14.0F);
    q.setTextColor(owner.getColor(ResourceIds.ColorRes.ink));
    q.setHintTextColor(owner.getColor(ResourceIds.ColorRes.ink_faint));
    final GradientDrawable qd = new GradientDrawable();
    qd.setCornerRadius(owner.dpToPx(14));
    // The field's 1 dp outline and the send button's fill both use the activity's primary colour.
    qd.setStroke(owner.dpToPx(1), owner.getPrimaryColor());
    qd.setColor(owner.getColor(ResourceIds.ColorRes.surface));
    q.setBackground(qd);
    q.setPadding(owner.dpToPx(12), owner.dpToPx(10), owner.dpToPx(12), owner.dpToPx(10));
    q.setGravity(Gravity.START | Gravity.TOP);
    final LinearLayout.LayoutParams qp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    qp.topMargin = owner.dpToPx(12);
    root.addView(q, qp);
    final LinearLayout row = new LinearLayout(owner);
    row.setOrientation(LinearLayout.HORIZONTAL);
    final TextView send = new TextView(owner);
    send.setText("\u0623\u0631\u0633\u0644 \u0645\u0639 \u0627\u0644\u0646\u0642\u0637\u0629");
    send.setTextSize(14.0F);
    send.setTextColor(-1);
    send.setTypeface(send.getTypeface(), Typeface.BOLD);
    send.setGravity(Gravity.CENTER);
    final GradientDrawable sd = new GradientDrawable();
    sd.setCornerRadius(owner.dpToPx(14));
    sd.setColor(owner.getPrimaryColor());
    send.setBackground(sd);
    // The send listener receives the live EditText rather than its text, so it reads whatever is
    // typed at click time, together with the normalised point and the sheet.
    send.setOnClickListener(new LiveRoomClickListener2(q, owner, nx, ny, sheet));
    // Width 0 with weight 1 lets the send button take all the row width left over after the fixed
    // 90 dp cancel button and its 8 dp start margin.
    row.addView(send, new LinearLayout.LayoutParams(0, owner.dpToPx(46), 1.0F));
    final TextView cancel = new TextView(owner);
    cancel.setText("\u0625\u0644\u063a\u0627\u0621");
    cancel.setTextSize(13.0F);
    cancel.setTextColor(owner.getColor(ResourceIds.ColorRes.ink_muted));
    cancel.setGravity(Gravity.CENTER);
    final GradientDrawable cd = new GradientDrawable();
    cd.setCornerRadius(owner.dpToPx(14));
    cd.setColor(owner.getColor(ResourceIds.ColorRes.surface_alt));
    cancel.setBackground(cd);
    // Selector 2 in DismissClickListener2 only dismisses the sheet.
    cancel.setOnClickListener(new DismissClickListener2(sheet, 2));
    final LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(owner.dpToPx(90), owner.dpToPx(46));
    cp.setMarginStart(owner.dpToPx(8));
    row.addView(cancel, cp);
    final LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rp.topMargin = owner.dpToPx(12);
    root.addView(row, rp);
    // Every dismissal, whether by cancel, by send or by swipe or back, runs the same
    // DismissHandler with the marker layout.
    sheet.setOnDismissListener(new DismissHandler(4, ring));
    sheet.setContentView(root);
    // The sheet is registered with the activity's dialog tracker before it is shown.
    owner.getDialogTracker().track(sheet);
    sheet.setOnShowListener(new SheetShowListener(7, sheet));
    Window win = sheet.getWindow();
    if (win != null) {
    // 20 combines the Android soft-input flags SOFT_INPUT_ADJUST_RESIZE (16) and
    // SOFT_INPUT_STATE_ALWAYS_VISIBLE (4), so the keyboard opens and the sheet resizes above it.
    win.setSoftInputMode(20);
    }
    sheet.show();
    // Focus is requested after show() so the field is attached when it takes focus; returning true
    // marks the tap as consumed.
    q.requestFocus();
    return true;
    }
    }
