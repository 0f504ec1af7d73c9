/*
 * Tracks attention in a live room, both for the local user and for the other participants. For the
 * local user, focus loss and pause call markAway. The absence is reported to the controller only
 * once a 5-second confirm runnable has fired, and it is cleared again when focus returns. For
 * others, setAway, onTyping, nudge and updateRoster fill maps keyed by identity and then invoke
 * the onChange callback. refreshPills and getRoster turn those maps into the two status pills and
 * into per-student attention scores. Every timestamp comes from SystemClock.elapsedRealtime, so
 * the durations are unaffected by wall-clock changes, and all posting goes through one main-looper
 * handler.
 */
package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.ActionClickListener;
import unnamed.ApiHelper;
import unnamed.ControllerActionRunnable;
import unnamed.IntKeyComparator;
import unnamed.LayoutChangeHandler;
import unnamed.LiveRoomActions;
import unnamed.ScrollRunnable;
import kotlin.Triple;
import unnamed.TaskRunnable3;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class RoomPresence {

    /**
     * An open absence of one participant: the elapsedRealtime at which it began and the reason
     * that was reported for it.
     */
    public static final class AwayEntry {
        private final long since;
        private final String reason;

        public AwayEntry(long since, String reason) {
            this.since = since;
            this.reason = reason;
        }

        public final String getReason() {
            return this.reason;
        }

        public final long getSince() {
            return this.since;
        }
    }

    private final Activity activity;
    private final LiveRoomController session;
    private final Handler handler;
    private String reason;
    /**
     * Dialogs this screen opened itself, held in a weak-keyed set so that tracking a dialog does
     * not keep it in memory; onFocusLost does not treat focus taken by one of them as an absence.
     */
    private final Set<Dialog> ownDialogs;
    /**
     * The single runnable instance that markAway posts after 5 seconds; it is kept as a field so
     * that onFocusChanged can remove exactly that callback.
     */
    private final Runnable confirm;

    /**
     * Open absences per identity, in insertion order; awayPill shows the size of this map.
     */
    private final LinkedHashMap<String, RoomPresence.AwayEntry> awayNow;
    /**
     * Last typing time per identity. Entries are overwritten, never removed, and are counted only
     * while they are less than 5 seconds old.
     */
    private final HashMap<String, Long> typingAt;
    /**
     * Closed absence time per identity in milliseconds, accumulated over every absence that has
     * ended.
     */
    private final HashMap<String, Long> awayMs;
    /**
     * First time each identity appeared in the roster; it is the base of that person's attention
     * score and stays even after the person leaves.
     */
    private final LinkedHashMap<String, Long> firstSeen;
    private final HashMap<String, String> names;
    /**
     * Last time each identity was nudged from here; isNudged uses it.
     */
    private final HashMap<String, Long> nudgedAt;
    /**
     * Local user's confirmed away time from completed absences of at least 5 seconds.
     */
    private long awayTotalMs;
    /**
     * Start of the local user's current absence; 0 means not away, and markAway and onFocusChanged
     * both depend on that sentinel.
     */
    private long awayAt;
    /**
     * Whether the current local absence has already been sent to the controller, so that return
     * and reason changes are reported only for absences the room knows about.
     */
    private boolean awaySent;
    private boolean active;
    /**
     * Time of the last typing signal sent, used to throttle sendTyping.
     */
    private long lastTyping;
    private LinearLayout pills;
    private TextView awayPill;
    private TextView typingPill;
    private Function0 onChange;
    /**
     * Used both as the notification id and as the PendingIntent request code, so a newer nudge
     * notification replaces the older one and cancelNotification removes it.
     */
    private static final int NOTIF_ID = 7841;
    public static final Companion Companion = new Companion();

    public RoomPresence(LiveRoomActivity liveRoomActivity, LiveRoomController liveRoomController) {
        // getClass() is called only for its side effect: it throws NullPointerException at once if
        // the controller is null.
        liveRoomController.getClass();
        this.activity = liveRoomActivity;
        this.session = liveRoomController;
        this.handler = new Handler(Looper.getMainLooper());
        this.reason = "";
        // A set view over a WeakHashMap, so a dialog that has been garbage-collected drops out by
        // itself.
        Set<Dialog> dialogSet = Collections.newSetFromMap(new WeakHashMap<>());
        dialogSet.getClass();
        this.ownDialogs = dialogSet;
        this.confirm = new ControllerActionRunnable(this, 1);
        this.awayNow = new LinkedHashMap<>();
        this.typingAt = new HashMap<>();
        this.awayMs = new HashMap<>();
        this.firstSeen = new LinkedHashMap<>();
        this.names = new HashMap<>();
        this.nudgedAt = new HashMap<>();
    }

    /**
     * Converts dp to pixels by truncating; at density 2.75, dp(30) is 82.5, which becomes 82.
     */
    public final int dp(int i) {
        return (int) ((this.activity.getResources().getDisplayMetrics().density * i));
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setOnChange(LiveRoomActions liveRoomActions) {
        this.onChange = liveRoomActions;
    }

    /**
     * Builds the two pill views once and adds them to the given frame; later calls return at the
     * early check. Both pills start as GONE and are given text and visibility by refreshPills.
     */
    public final void addPills(FrameLayout frameLayout, View view, LiveRoomActions nudgeAction) {
        TextView textView;
        view.getClass();
        if (this.pills != null) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView textView2 = createPill(this, nudgeAction, -538778, 787981851, 1945609755);
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(30)));
        this.awayPill = textView2;
        TextView textView3 = createPill(this, nudgeAction, -3551755, 781162208, 1720686304);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(30));
        layoutParams.setMarginStart(dp(8));
        linearLayout.addView(textView3, layoutParams);
        this.typingPill = textView3;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        layoutParams2.setMarginStart(dp(14));
        frameLayout.addView(linearLayout, layoutParams2);
        this.pills = linearLayout;
        // The layout listener and the posted task both get the pill row and the anchor view, so
        // the row can follow the anchor's layout changes and its first layout pass.
        view.addOnLayoutChangeListener(new LayoutChangeHandler(linearLayout, view, this));
        view.post(new TaskRunnable3(linearLayout, view, this, 15));
        textView = this.awayPill;
        // Slow endless pulse on the "not attentive" pill
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0f, 0.72f);
        objectAnimator.setDuration(2000L);
        // -1 repeats without end and mode 2 reverses each cycle, so alpha swings between 1.0 and
        // 0.72 every 2 seconds.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(2);
        objectAnimator.start();
        // The animator is cancelled when the pill is detached and restarted when it is attached
        // again, so it does not run while the pill is off screen.
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!objectAnimator.isStarted()) {
                    objectAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                objectAnimator.cancel();
            }
        });
        // Fills the new pills from whatever presence state already exists.
        refreshPills();
    }

    /**
     * Vibrates twice with the pattern wait 0, on 120, off 140, on 120 ms. If the window has no
     * focus it posts a high-priority notification; otherwise it slides in an in-app card. Failures
     * in vibration or notification are swallowed, so a missing permission or service does not
     * crash the room.
     */
    public final void buzz(FrameLayout frameLayout) {
        try {
            Object systemService = this.activity.getSystemService("vibrator");
            systemService.getClass();
            Vibrator vibrator = (Vibrator) systemService;
            long[] pattern = new long[]{0, 120, 140, 120};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 and later take a VibrationEffect; older versions take the raw
                // pattern, where -1 means no repeat.
                vibrator.vibrate(ApiHelper.waveformEffect(pattern));
            } else {
                vibrator.vibrate(pattern, -1);
            }
        } catch (Exception exception) {
        }
        if (!this.activity.hasWindowFocus()) {
            // Not in the foreground: post a notification that brings the room back
            try {
                NotificationChannels.INSTANCE.getClass();
                NotificationChannels.setupNotificationChannels(this.activity);
                Intent parcelable = new Intent(this.activity, this.activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                parcelable.getClass();
                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
                // UPDATE_CURRENT makes a reused request code carry the new intent.
                PendingIntent activity = PendingIntent.getActivity(this.activity, NOTIF_ID, parcelable, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.activity, "rs_important_v6");
                int smallIcon = NotificationChannels.getSmallIcon();
                builder.setSmallIcon(smallIcon);
                builder.setContentTitle("المدرّس يطلب انتباهك");
                builder.setContentText("عُد إلى المحاضرة المباشرة — المسها للعودة");
                builder.setContentIntent(activity);
                builder.setAutoCancel(true);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                Notification notification2 = builder.build();
                Activity activity2 = this.activity;
                NotificationManagerCompat compat = NotificationManagerCompat.from(activity2);
                compat.notify(NOTIF_ID, notification2);
            } catch (Exception exception) {
            }
            // In the background the notification replaces the card, so no view is added.
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable setLayoutPadding = ViewHelper.setLayoutPadding(linearLayout, dp(16), dp(12), dp(16), dp(12));
        setLayoutPadding.setCornerRadius((float) dp(18));
        setLayoutPadding.setColor(-234156518);
        setLayoutPadding.setStroke(dp(1), 1727505947);
        linearLayout.setBackground(setLayoutPadding);
        TextView textView = new TextView(this.activity);
        ViewHelper.setTextStyleWithColor(textView, "المدرّس يطلب انتباهك", 15.0f, Typeface.BOLD, -1);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this.activity);
        textView2.setText("عُد إلى الشرح");
        textView2.setTextSize(12.5f);
        textView2.setTextColor(-855638017);
        linearLayout.addView(textView2);
        // The card starts invisible and 12dp lower, then animates to full opacity and its resting
        // position in 220 ms.
        linearLayout.setAlpha(0.0f);
        linearLayout.setTranslationY(dp(12));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.setMargins(dp(20), 0, dp(20), dp(120));
        frameLayout.addView(linearLayout, layoutParams);
        linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(220L).start();
        // The card and its container are handed to a runnable that runs 4 seconds later on the
        // main handler.
        this.handler.postDelayed(new ScrollRunnable(linearLayout, frameLayout, 0), 4000L);
    }

    public final void cancelNotification() {
        try {
            Activity activity = this.activity;
            NotificationManagerCompat compat = NotificationManagerCompat.from(activity);
            compat.cancel(NOTIF_ID);
        } catch (Exception e) {
        }
    }

    /**
     * Only an active session that is not finishing counts a pause as an absence; the reason is
     * "screen" if the display is off, otherwise "background".
     */
    public final void onPause() {
        if (this.active && !this.activity.isFinishing()) {
            markAway(getStatusReason(true));
        }
    }

    /**
     * Focus loss is not acted on at once; a runnable is posted 600 ms later, and regaining focus
     * is handled here directly.
     */
    public final void onFocusChanged(boolean hasFocus) {
        if (this.active) {
            if (!hasFocus) {
                this.handler.postDelayed(new ControllerActionRunnable(this, 0), 600L);
                return;
            }
            if (this.awayAt != 0L) {
                // Removes the pending 5-second confirmation, so an absence that ends sooner is
                // never reported.
                this.handler.removeCallbacks(this.confirm);
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.awayAt;
                // Only absences of at least 5 seconds count
                if (elapsedRealtime >= 5000L) {
                    this.awayTotalMs += elapsedRealtime;
                }
                // A return is sent only if the absence was sent, so the controller never gets an
                // unmatched return.
                if (this.awaySent) {
                    this.session.sendAway("", false);
                }
                // Resetting both fields here lets the next markAway start a fresh absence.
                this.awayAt = 0L;
                this.awaySent = false;
            }
        }
    }

    public final void addDialog(Dialog dialog) {
        dialog.getClass();
        this.ownDialogs.add(dialog);
    }

    public final void sendTyping() {
        if (this.active) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Throttles: keystrokes within 3 seconds of the last sent signal are dropped, so at
            // most one signal goes out every 3 seconds.
            if (elapsedRealtime - this.lastTyping >= 3000L) {
                this.lastTyping = elapsedRealtime;
                this.session.sendTyping();
            }
        }
    }

    /**
     * Opens or closes one participant's absence and always records the display name. Repeated away
     * reports keep the original start time and replace only the reason.
     */
    public final void setAway(String identity, String name, boolean away, String reason) {
        this.names.put(identity, name);
        if (away) {
            AwayEntry existing = this.awayNow.get(identity);
            // A new absence is backdated by 5 seconds, which lines its start up with the 5-second
            // delay the sender waits before reporting.
            long since = existing != null
                    ? existing.getSince()
                    : SystemClock.elapsedRealtime() - 5000;
            this.awayNow.put(identity, new AwayEntry(since, reason));
        } else {
            // Closing adds the span to the stored total; for example, an absence started 40,000 ms
            // ago on top of 20,000 ms stored gives 60,000. A return for an identity with no open
            // entry changes nothing.
            AwayEntry entry = this.awayNow.remove(identity);
            if (entry != null) {
                Long accumulated = this.awayMs.get(identity);
                long totalAway = accumulated != null ? accumulated : 0L;
                this.awayMs.put(identity,
                        SystemClock.elapsedRealtime()
                                - entry.getSince()
                                + totalAway);
            }
        }
        Function0 callback = this.onChange;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Stamps the typing time and notifies listeners; the posted runnable fires 5,200 ms later,
     * just after the 5-second typing window has run out.
     */
    public final void onTyping(String identity, String name) {
        this.names.put(identity, name);
        this.typingAt.put(identity, SystemClock.elapsedRealtime());
        Function0 callback = this.onChange;
        if (callback != null) {
            callback.invoke();
        }
        this.handler.postDelayed(new ControllerActionRunnable(this, 2), 5200L);
    }

    /**
     * Sends the nudge through the controller and stamps the time, so isNudged reports true for the
     * next 15 seconds.
     */
    public final void nudge(String identity) {
        identity.getClass();
        this.session.nudgeUser(identity);
        this.nudgedAt.put(identity, SystemClock.elapsedRealtime());
        Function0 callback = this.onChange;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Keeps only participants who are neither host nor the local user. It records their names and
     * first-seen times, then closes every open absence whose identity is no longer in that
     * filtered set.
     */
    public final void updateRoster(ArrayList roster) {
        Set<String> activeIdentities = new HashSet<>();
        ArrayList<LiveRoomController.Participant> filtered = new ArrayList<>();
        for (Object item : roster) {
            LiveRoomController.Participant room = (LiveRoomController.Participant) item;
            if (!room.isHost() && !room.isMe()) {
                filtered.add(room);
            }
        }
        for (LiveRoomController.Participant person : filtered) {
            activeIdentities.add(person.getIdentity());
            this.names.put(person.getIdentity(), person.getName());
            // putIfAbsent keeps the first sighting, so rejoining does not reset the base of the
            // attention score.
            this.firstSeen.putIfAbsent(person.getIdentity(), SystemClock.elapsedRealtime());
        }

        // Away entries of people who left the room are closed and added to their totals
        ArrayList<String> stillPresent = new ArrayList<>();
        // The list is filled first and the entries are removed in a second loop, because removing
        // from awayNow while iterating its key set would throw ConcurrentModificationException.
        for (String key : this.awayNow.keySet()) {
            if (!activeIdentities.contains(key)) {
                stillPresent.add(key);
            }
        }
        for (String identity : stillPresent) {
            RoomPresence.AwayEntry entry = this.awayNow.remove(identity);
            if (entry != null) {
                Long accumulated = this.awayMs.get(identity);
                long totalAway = accumulated != null ? accumulated : 0L;
                this.awayMs.put(identity, SystemClock.elapsedRealtime() - entry.getSince() + totalAway);
            }
        }
        Function0 callback = this.onChange;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Builds one Triple per identity ever seen, holding name, attention score and whole away
     * minutes. Absences still open count up to now, and the list is sorted with IntKeyComparator.
     */
    public final List getRoster() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Map firstSeenMap = this.firstSeen;
        Collection items = new ArrayList(firstSeenMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) firstSeenMap.entrySet()) {
            String key = (String) entry.getKey();
            long activeTime = elapsedRealtime - ((Long) entry.getValue());
            // Clamps the elapsed time to at least 1 ms, so the division below cannot divide by
            // zero.
            if (activeTime < 1L) {
                activeTime = 1L;
            }
            Map awayTotals = this.awayMs;
            Object storedAway = awayTotals.get(key);
            if (storedAway == null)
                storedAway = Long.valueOf(0L);
            RoomPresence.AwayEntry current = this.awayNow.get(key);
            // Stored away time plus the running part of any open absence.
            long awayAccumulated = ((Long) storedAway)
                    + (current != null ? elapsedRealtime - current.getSince() : 0L);
            // Share of time present in the room, as a percentage
            int attentionScore = (int) (100 - (awayAccumulated * 100) / activeTime);
            // Example: seen 600,000 ms ago and away for 150,000 ms gives 100 - 15,000,000/600,000
            // = 75. Clamping to 0..100 covers an away time longer than the time seen, which
            // backdating can produce.
            int score = RangesKt.coerceIn(attentionScore, 0, 100);
            String name = this.names.get(key);
            if (name == null)
                name = "طالب";
            // Minutes are truncated, so 150,000 ms gives 2.
            items.add(new Triple(name, score, (int) (awayAccumulated / 60000L)));
        }
        return CollectionsKt.sortedWith(items, new IntKeyComparator<>());
    }

    /**
     * Shows each pill only when its count is above zero, with a singular label for exactly one and
     * a number-plus-label text otherwise. Typing counts only entries newer than 5 seconds.
     */
    public final void refreshPills() {
        int awayCount = this.awayNow.size();
        Map map = this.typingAt;
        boolean isEmpty = map.isEmpty();
        int i = 0;
        if (isEmpty) {
            i = 0;
        } else {
            i = 0;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // For example, an entry stamped 4,000 ms ago counts and one stamped 6,000 ms ago
                // does not.
                if (((Long) entry.getValue()).longValue() > (SystemClock.elapsedRealtime() - 5000L)) {
                    i++;
                }
            }
        }
        int typingCount = i;
        TextView textView = this.awayPill;
        if (textView != null) {
            textView.setVisibility((awayCount > 0) ? View.VISIBLE : View.GONE);
            TextView textView2 = this.awayPill;
            textView2.setText((awayCount == 1)
                    ? "طالبٌ غير منتبه"
                    : (TextUtil.concatIntString(awayCount, " غير منتبهين")));
        }
        TextView textView3 = this.typingPill;
        if (textView3 != null) {
            textView3.setVisibility((typingCount > 0) ? View.VISIBLE : View.GONE);
            TextView typingPillView = this.typingPill;
            typingPillView.setText((typingCount == 1)
                    ? "طالبٌ يكتب"
                    : (TextUtil.concatIntString(typingCount, " يكتبون")));
        }
    }

    /**
     * An identity never nudged defaults to 0, which is older than any 15-second window once the
     * device has been up longer than that.
     */
    public final boolean isNudged(String key) {
        key.getClass();
        Long l = this.nudgedAt.get(key);
        if (l == null) {
            l = Long.valueOf(0L);
        }
        return l > SystemClock.elapsedRealtime() - 15000;
    }

    public final RoomPresence.AwayEntry getAwayEntry(String key) {
        key.getClass();
        return this.awayNow.get(key);
    }

    /**
     * Same 5-second window as refreshPills, so a row's typing state agrees with the pill count.
     */
    public final boolean isTyping(String identity) {
        identity.getClass();
        Object typingTime = typingAt.get(identity);
        if (typingTime == null) {
            typingTime = 0L;
        }
        return ((Long) typingTime).longValue() > SystemClock.elapsedRealtime() - 5000L;
    }

    /**
     * Starts an absence only when none is open, and arms the 5-second confirmation. A call during
     * an open absence with a new reason only updates the reason, and resends it if the absence was
     * already reported.
     */
    public final void markAway(String reason) {
        if (this.awayAt == 0L) {
            this.awayAt = SystemClock.elapsedRealtime();
            this.reason = reason;
            // The absence is reported only if it lasts 5 seconds
            this.handler.postDelayed(this.confirm, 5000L);
        } else if (!reason.equals(this.reason)) {
            this.reason = reason;
            if (this.awaySent) {
                this.session.sendAway(reason, true);
            }
        }
    }

    /**
     * Sends the away report at most once per absence, and only while active with an absence open;
     * onFocusChanged clears awaySent so the next absence can be sent.
     */
    public final void sendAwayIfNeeded() {
        if (this.active && this.awayAt > 0 && !this.awaySent) {
            this.awaySent = true;
            this.session.sendAway(this.reason, true);
        }
    }

    public final void notifyChange() {
        Function0 callback = this.onChange;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Checks in fixed order: screen off wins over everything, then a pause, then multi-window
     * mode, and otherwise "window".
     */
    public final String getStatusReason(boolean isPause) {
        Object powerService = this.activity.getSystemService("power");
        powerService.getClass();
        if (!((PowerManager) powerService).isInteractive()) {
            return "screen";
        }
        if (isPause) {
            return "background";
        }
        if (this.activity.isInMultiWindowMode()) {
            return "split";
        }
        return "window";
    }

    /**
     * Includes the running absence only once it has reached 5 seconds, matching onFocusChanged.
     * For example, 12,000 ms stored plus 7,000 ms running gives 19 seconds.
     */
    public final int getAwayTotalSeconds() {
        long totalAwayMs = this.awayTotalMs;
        if (this.awayAt > 0L) {
            long currentSessionMs = SystemClock.elapsedRealtime() - this.awayAt;
            if (currentSessionMs >= 5000L) {
                totalAwayMs += currentSessionMs;
            }
        }
        // Integer division truncates, so 19,999 ms gives 19.
        return (int) (totalAwayMs / 1000);
    }

    /**
     * Runs only if the window still lacks focus when called, so focus that came back in the
     * meantime is ignored.
     */
    public final void onFocusLost() {
        if (this.active && !this.activity.hasWindowFocus()) {
            // Focus taken by one of our own dialogs does not count as away
            Set<Dialog> dialogs = this.ownDialogs;
            // With no tracked dialogs, any focus loss counts as an absence; otherwise a single
            // showing own dialog is enough to skip it.
            boolean empty = (dialogs == null) || dialogs.isEmpty();
            if (empty) {
                markAway(getStatusReason(false));
                return;
            }
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing()) {
                    return;
                }
            }
            markAway(getStatusReason(false));
        }
    }

    /**
     * Builds one hidden, rounded pill with bold 12sp text and 11dp side padding, filled and
     * outlined with the given colours. Clicks go to an ActionClickListener built with the given
     * actions.
     */
    public static final TextView createPill(RoomPresence presence, LiveRoomActions liveRoomActions, int textColor, int fillColor, int strokeColor) {
        TextView textView = new TextView(presence.activity);
        textView.setTextSize(12.0f);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(presence.dp(11), 0, presence.dp(11), 0);
        textView.setVisibility(View.GONE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) presence.dp(15));
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(presence.dp(1), strokeColor);
        textView.setBackground(gradientDrawable);
        textView.setOnClickListener(new ActionClickListener(15, liveRoomActions));
        return textView;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
