package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.ranges.RangesKt;
import unnamed.MessagesActionCallable;
import kotlin.jvm.functions.Function0;
import unnamed.VibratorHelper;
import unnamed.ViewHelper;

/** Owns the press-and-hold recording gesture: follows the finger across a full-screen overlay
 *  and commits the result — slide-up = lock hands-free recording, slide-right = cancel,
 *  release = send (a release within the first second cancels). */
final class VoiceRecordTouchListener implements View.OnTouchListener {
    private final MessagesActivity activity;
    private final View anchor;
    private final Function0 onStart;
    private final Function0 onSend;
    private final Function0 onCancel;
    private final Function0 onLock;
    private final Handler mainHandler;
    private final float density;

    // Gesture state.
    private long downT;
    /**
     * Raw screen coordinates of the finger at DOWN. Every drag distance is measured from here, not
     * from the button centre.
     */
    private float downX;
    private float downY;
    /**
     * Screen centre of the pressed button. The overlay is laid out around this point, not around
     * the finger.
     */
    private float originX;
    private float originY;
    /**
     * True from a successful startPtt until release. Before that, MOVE only watches for the finger
     * wandering.
     */
    private boolean pttActive;
    /**
     * Set once cancel or lock has fired, so later MOVEs and the release cannot fire a second
     * outcome.
     */
    private boolean done;
    /**
     * Set when recording really starts. The release compares against it for the one-second
     * minimum.
     */
    private long startT;
    // a press landing within 400 ms after a session ends is ignored
    private long lastPttEnd;
    // 0 = undecided, 1 = cancel (right), 2 = lock (up)
    private int axis;
    private View bigButton;
    private View pulse;
    private View capsule;
    private View arrow;
    private FrameLayout overlay;
    private ObjectAnimator chevronTick;

    /**
     * Posted 300 ms after DOWN. It is removed if the finger moves more than 24 dp or lifts first.
     */
    private final Runnable longPress;
    /**
     * Posted once the overlay is built. dismissOverlay removes it from mainHandler.
     */
    private final PulseTicker pulseTick;

    public VoiceRecordTouchListener(MessagesActivity activity, View anchor,
            MessagesActionCallable onStart, MessagesActionCallable onSend,
            MessagesActionCallable onCancel, MessagesActionCallable onLock) {
        this.activity = activity;
        this.anchor = anchor;
        this.onStart = onStart;
        this.onSend = onSend;
        this.onCancel = onCancel;
        this.onLock = onLock;
        // Main-looper handler, so the delayed long press and the pulse ticks run on the UI thread
        // that owns the views.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.density = activity.getResources().getDisplayMetrics().density;
        this.longPress = new DeferredActionRunnable(1, this);
        this.pulseTick = new PulseTicker(this);
    }

    /** Switches into recording mode: a haptic tick, then a full-screen overlay with the pulse,
     *  the big mic button and the lock capsule, all placed around the press origin. */
    public static void startPtt(VoiceRecordTouchListener listener) {
        // If onStart returns false nothing changes. pttActive stays false, no overlay is built,
        // and the later release is not treated as a recording.
        if (!(Boolean) listener.onStart.invoke()) return;
        listener.pttActive = true;
        listener.startT = System.currentTimeMillis();
        VibratorHelper.vibrate(listener.activity);
        // Fullscreen, not merely local: the dragged button must never be clipped by the edge.
        FrameLayout root = (FrameLayout) listener.activity.findViewById(android.R.id.content);
        FrameLayout ov = new FrameLayout(listener.activity);
        ov.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        ov.setClickable(false); // transparent — it SHOWS, it does not catch
        // Coordinates in the root content's space, not the screen's.
        int[] rel = new int[2];
        root.getLocationOnScreen(rel);
        // Example: origin at screen (540, 1800) with the content root at (0, 80) gives (540, 1720)
        // in overlay space.
        float ax = listener.originX - rel[0];
        float ay = listener.originY - rel[1];
        float density = listener.density;

        int primary = MediaHelper.getPrimaryColor(listener.activity);

        final int PULSE_R = (int) (120 * density);

        // The pulse: a translucent primary disc behind the button.
        View pulse = new View(listener.activity);
        GradientDrawable ring = ViewHelper.createShape(GradientDrawable.OVAL);
        // Keeps the RGB of primary and forces the alpha byte to 0x47 (71/255).
        ring.setColor(primary & 0x00FFFFFF | 0x47000000); // ~28% primary fill
        pulse.setBackground(ring);
        // SCALED, not resized: no new LayoutParams needed to animate it.
        pulse.setScaleX(0.4f);
        pulse.setScaleY(0.4f);
        listener.pulse = pulse;
        FrameLayout.LayoutParams pulseLp = new FrameLayout.LayoutParams(PULSE_R, PULSE_R,
            Gravity.TOP | Gravity.LEFT);
        // Centres the disc on the origin. At density 3, PULSE_R is 360 px, so the left margin is
        // ax - 180.
        pulseLp.leftMargin = (int) (ax - PULSE_R / 2f);
        pulseLp.topMargin = (int) (ay - PULSE_R / 2f);
        ov.addView(pulse, pulseLp);
        listener.pulse.animate().scaleX(0.9f).scaleY(0.9f).setDuration(180).start();

        // The big button: a primary-filled disc with a white mic.
        int bigSize = (int) (76 * density);
        ImageView big = new ImageView(listener.activity);
        big.setImageResource(R.drawable.ic_msg_mic);
        big.setColorFilter(Color.WHITE); // the one thing that is never primary
        GradientDrawable bigDot = new GradientDrawable();
        bigDot.setShape(GradientDrawable.OVAL);
        bigDot.setColor(primary);
        big.setBackground(bigDot);
        int bigPad = (int) (22 * density);
        big.setPadding(bigPad, bigPad, bigPad, bigPad);
        big.setElevation(12 * density);
        big.setScaleX(0.6f); // scaled, not resized — see the pulse: same rule, same reason
        big.setScaleY(0.6f);
        listener.bigButton = big;
        FrameLayout.LayoutParams bigLp = new FrameLayout.LayoutParams(bigSize, bigSize,
            Gravity.TOP | Gravity.LEFT);
        bigLp.leftMargin = (int) (ax - bigSize / 2f);
        bigLp.topMargin = (int) (ay - bigSize / 2f);
        ov.addView(big, bigLp);
        listener.bigButton.animate().scaleX(1f).scaleY(1f).setDuration(180)
            .setInterpolator(new OvershootInterpolator(2f)).start();

        // The lock capsule: shows, does not act — the drag does.
        LinearLayout cap = new LinearLayout(listener.activity);
        cap.setOrientation(LinearLayout.VERTICAL);
        cap.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable capBg = new GradientDrawable();
        capBg.setCornerRadius(22 * density);
        capBg.setColor(listener.activity.getColor(R.color.surface));
        // One dp of stroke, truncated to whole pixels.
        capBg.setStroke((int) (density), listener.activity.getColor(R.color.divider));
        cap.setBackground(capBg);
        cap.setElevation(8 * density);
        int capPad = (int) (10 * density);
        cap.setPadding(0, capPad, 0, capPad);

        ImageView lock = new ImageView(listener.activity);
        lock.setImageResource(R.drawable.ic_mp_unlock);
        lock.setColorFilter(listener.activity.getColor(R.color.ink_muted));
        int lockSz = (int) (20 * density);
        cap.addView(lock, new LinearLayout.LayoutParams(lockSz, lockSz));

        // A gold chevron hinting at the slide-up to lock.
        ImageView chevron = new ImageView(listener.activity);
        chevron.setImageResource(R.drawable.ic_st_arrow_up);
        chevron.setColorFilter(listener.activity.getColor(R.color.gold));
        listener.arrow = chevron;
        int arrSz = (int) (16 * density);
        LinearLayout.LayoutParams arrLp = new LinearLayout.LayoutParams(arrSz, arrSz);
        arrLp.topMargin = (int) (6 * density);
        cap.addView(chevron, arrLp);

        int capW = (int) (44 * density);
        FrameLayout.LayoutParams capLp = new FrameLayout.LayoutParams(capW,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        capLp.leftMargin = (int) (ax - capW / 2f);
        // The capsule floats well above the button.
        capLp.topMargin = (int) (ay - 170 * density);
        ov.addView(cap, capLp);
        listener.capsule = cap;

        // Repeats forever, reversing each time, so the chevron bobs between +3 dp and -4 dp, 600
        // ms each way.
        ObjectAnimator tick = ObjectAnimator
            .ofFloat(listener.arrow, View.TRANSLATION_Y, 3 * density, -4 * density);
        tick.setDuration(600);
        tick.setRepeatMode(ValueAnimator.REVERSE);
        tick.setRepeatCount(ValueAnimator.INFINITE);
        tick.start();
        listener.chevronTick = tick;

        root.addView(ov, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        listener.overlay = ov;
        // Posted only after the overlay and the pulse exist.
        listener.mainHandler.post(listener.pulseTick);
    }

    public static final MessagesActivity getActivity(VoiceRecordTouchListener listener) {
        return listener.activity;
    }

    public static final View getPulse(VoiceRecordTouchListener listener) {
        return listener.pulse;
    }

    public static final Handler getMainHandler(VoiceRecordTouchListener listener) {
        return listener.mainHandler;
    }

    /**
     * Removes the overlay, forgets every overlay view and resets overlay progress to 0. The null
     * checks let it run again after the views are already gone.
     */
    public final void dismissOverlay() {
        mainHandler.removeCallbacks(pulseTick);
        if (chevronTick != null) {
            chevronTick.cancel();
            chevronTick = null;
        }
        if (arrow != null) {
            ViewPropertyAnimator animator = arrow.animate();
            if (animator != null) animator.cancel();
        }
        if (overlay != null) {
            ViewParent parent = overlay.getParent();
            ViewGroup group = (parent instanceof ViewGroup)
                ? (ViewGroup) parent : null;
            if (group != null) group.removeView(overlay);
        }
        // With bigButton null, later MOVE events stop before touching any view.
        overlay = null;
        bigButton = null;
        pulse = null;
        capsule = null;
        arrow = null;
        activity.setOverlayProgress(0f);
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // Only a press that BEGINS on the button may record — anyone who drags up into the mic
        // from elsewhere isn't asking for it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN within 400 ms of the last session's end is ignored. State is not reset
                // and no long press is queued, yet true is still returned.
                if (System.currentTimeMillis() - lastPttEnd < 400) break;
                downT = System.currentTimeMillis(); downX = event.getRawX(); downY = event.getRawY();
                // Reset for each gesture, so done and axis never carry over from the previous
                // session.
                pttActive = false; done = false; axis = 0;
                int[] loc = new int[2]; v.getLocationOnScreen(loc);
                // The GESTURE origin: the middle of the button, not wherever the finger landed.
                originX = loc[0] + v.getWidth() / 2f;
                originY = loc[1] + v.getHeight() / 2f;
                // Recording starts only if the finger is still down, and has not wandered, 300 ms
                // after DOWN.
                mainHandler.postDelayed(longPress, 300L);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!pttActive) {
                    // Cancel the hold-to-record if the finger wanders (it became a scroll).
                    if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > 24 * density) {
                        mainHandler.removeCallbacks(longPress);
                    }
                    break;
                }
                if (done) break;
                float fdx = event.getRawX() - downX; // + = right (cancel)
                float fdy = downY - event.getRawY(); // + = up (lock)
                // Decide the axis ONCE, then follow only it: right owns cancel, up owns lock,
                // and their diagonal belongs to neither — no slanted slider.
                if (axis == 0 && Math.hypot(fdx, fdy) > 10 * density) {
                    axis = Math.abs(fdx) > Math.abs(fdy) ? 1 : 2;
                }
                if (bigButton == null) break;
                View p = pulse; // the pulse walks WITH the press
                // Example: a 1080 px wide screen gives 356.4 px of travel to cancel.
                float rTravel = activity.getResources().getDisplayMetrics().widthPixels * 0.33f;
                if (axis == 1) {
                    // Slide RIGHT → cancel: the button and pulse follow the finger; cancel fires
                    // after a third of the screen width.
                    float drag = Math.max(0, fdx);
                    bigButton.setTranslationX(drag);
                    if (p != null) p.setTranslationX(drag);
                    bigButton.setTranslationY(0);
                    if (p != null) p.setTranslationY(0);
                    activity.setOverlayProgress(drag / rTravel);
                    if (drag >= rTravel) {
                        // done is set before the callbacks, so no further MOVE or the release can
                        // act again.
                        done = true;
                        VibratorHelper.vibrate(activity);
                        dismissOverlay();
                        onCancel.invoke();
                    }
                } else if (axis == 2) {
                    // Slide UP → lock: carry the button up, clamped to the lock distance.
                    float drag = RangesKt.coerceIn(fdy, 0f, 110 * density);
                    bigButton.setTranslationY(-drag);
                    if (p != null) p.setTranslationY(-drag);
                    bigButton.setTranslationX(0);
                    if (p != null) p.setTranslationX(0);
                    // The capsule only rises by 35% of the button's travel.
                    if (capsule != null) capsule.setTranslationY(-drag * 0.35f);
                    // Tests the raw fdy, not the clamped drag, so lock fires exactly as the clamp
                    // is reached.
                    if (fdy >= 110 * density) {
                        done = true;
                        VibratorHelper.vibrate(activity);
                        dismissOverlay();
                        onLock.invoke();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Removed first, so a recording can never start after the finger is up.
                mainHandler.removeCallbacks(longPress);
                if (pttActive) {
                    // Measured from startT, not downT, so the 300 ms long-press wait does not
                    // count toward the one second.
                    long heldMs = System.currentTimeMillis() - startT;
                    dismissOverlay(); // the gesture is OVER — nothing may outlive the release
                    if (!done) {
                        // A system CANCEL is never a confirmed release — discard, don't send a
                        // blind recording.
                        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) onCancel.invoke();
                        else if (heldMs < 1000L) onCancel.invoke();
                        else {
                            VibratorHelper.vibrate(activity);
                            onSend.invoke();
                        }
                    }
                    pttActive = false;
                    // Starts the 400 ms window in which the next DOWN is ignored.
                    lastPttEnd = System.currentTimeMillis();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP &&
                    System.currentTimeMillis() - downT < 300L) {
                    // short tap → a regular click
                    v.performClick();
                }
                break;

            default:
                // Any other action is left unconsumed.
                return false;
        }
        return true;
    }
}
