/*
 * The live online lecture room of a subject. Opened with SUBJECT_ID, SUBJECT_NAME, USER_ID,
 * USER_NAME and USER_ROLE (MaterialHelper.openLiveRoom). The room's controller (LiveRoomController,
 * made by LiveRoomActions kind 7) does the joining: joinRoom → LiveSessionStart → LiveTokenFetch
 * (live_token) → connect (LiveKit); its Listener reports back here, on the UI thread. Every refusal
 * or failure to connect is shown as the room's notice (liveToast) and the centre text; the screen
 * stays until left. The controls are the app's handlers (LiveRoomActions through
 * ActionClickListener5 kind 28, LiveRoomClickListener); the host's menu for a person
 * (LongClickHandler2 kind 5, ActionClickListener5 kind 27, ActionCallback kind 13) lowers a hand,
 * lets a student talk (live_allow), nudges or removes them (the kick sheet, LiveRoomTask); the host's
 * countdown sheet (ActionTask2 kind 2) starts the lecture's countdown (live_countdown).
 */
package com.welvilin.resalaty;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.livekit.android.ConnectOptions;
import io.livekit.android.LiveKit;
import io.livekit.android.LiveKitOverrides;
import io.livekit.android.RoomOptions;
import io.livekit.android.renderer.TextureViewRenderer;
import io.livekit.android.room.Room;
import io.livekit.android.room.track.VideoTrack;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActionCallback;
import unnamed.ActionClickListener5;
import unnamed.ActionClickListener7;
import unnamed.ActionTask2;
import unnamed.AskQuestionGestureListener;
import unnamed.DismissHandler;
import unnamed.LiveRoomActionHandler;
import unnamed.LiveRoomActionRunnable;
import unnamed.LiveRoomActions;
import unnamed.LiveRoomCallback;
import unnamed.LiveRoomClickListener;
import unnamed.LiveRoomTask;
import unnamed.LiveRoomTask2;
import unnamed.LongClickHandler2;
import unnamed.SendClickListener;
import unnamed.SwitchRunnable2;
import unnamed.TagClickListener;
import unnamed.TaskRunnable;
import unnamed.TouchHandler;

public final class LiveRoomActivity extends AppCompatActivity {
    /** Read by the room's callbacks before they act; no state of its own. */
    public static int INITIAL_COUNT;
    public static int stateFlags;

    public final int dpToPx(int dp) { return (int) (dp * getResources().getDisplayMetrics().density); }

    private int subjectId;
    private String subjectName = "";
    private int userId;
    private String userName = "";
    private String userRole = "student";

    private TextView titleView, subView, centerText, toastView;
    private ProgressBar progress;
    private View center;
    private LinearLayout controls;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideToast = () -> {
        if (toastView != null) toastView.setVisibility(View.GONE);
    };

    /** The room's controller: it joins, connects and keeps the room's state. */
    private LiveRoomController session;
    /** The people in the room as the controller last listed them (LiveRoomController.onParticipants). */
    private final ArrayList<LiveRoomController.Participant> people = new ArrayList<>();
    private boolean isHost, joining, connected, closed, hostPresent;
    private boolean peopleShown;
    private UiDialogs.SheetHolder peopleSheet;
    private VideoTrack mainOn, selfOn;
    private TextureViewRenderer mainRenderer, selfRenderer;
    private CountdownView countdownView;
    private final DialogTracker dialogTracker = new DialogTracker();
    private ActivityResultLauncher<String[]> permissionLauncher;
    private ActivityResultLauncher<Intent> screenLauncher;
    /**
     * The controller's scope. A join that throws past the controller's own catch (LiveKit's WebRTC
     * library failing to load) ends as the room's failure instead of the app's crash.
     */
    private final CoroutineScope scope = CoroutineScopeKt.plus(CoroutineScopeKt.MainScope(),
            new RoomFailureHandler());

    private final class RoomFailureHandler extends kotlin.coroutines.AbstractCoroutineContextElement
            implements CoroutineExceptionHandler {
        RoomFailureHandler() {
            super(CoroutineExceptionHandler.Key);
        }

        @Override
        public void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 12,
                    new LiveRoomController.RoomEvent.Failed("تعذّر الاتصال بالغرفة", true, false)));
        }
    }

    /** Dialogs and sheets this screen opened; dismissDialogs closes whichever are still showing. */
    public final class DialogTracker {
        public void track(Dialog dialog) {
            dialogs.add(dialog);
            dialog.setOnDismissListener(d -> dialogs.remove(d));
        }
    }

    public final DialogTracker getDialogTracker() {
        return dialogTracker;
    }

    public final int getPrimaryColor() {
        return UiDialogs.getPrimaryColor(this);
    }

    /** The room's controller of screen a (AskQuestionGestureListener). */
    public static LiveRoomController getSession(LiveRoomActivity a) {
        return a.session;
    }

    /** The track on the main stage, null while none shows. */
    public static VideoTrack getMainOn(LiveRoomActivity a) {
        return a.mainOn;
    }

    /** A touch on the stage goes to its gesture detector (taps and flings); true when it was used. */
    public static boolean handleGestureTouch(LiveRoomActivity a, android.view.GestureDetector detector, android.view.MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Shows msg in the room's notice for durationMs, replacing the notice already shown. */
    public static void showNotice(LiveRoomActivity activity, String msg, long durationMs) {
        if (activity.isFinishing() || activity.isDestroyed() || activity.toastView == null) return;
        activity.handler.removeCallbacks(activity.hideToast);
        activity.toastView.setText(msg);
        activity.toastView.setVisibility(View.VISIBLE);
        activity.handler.postDelayed(activity.hideToast, durationMs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        ActivityLocaleHelper.applyAfterCreate(this);
        setContentView(R.layout.activity_live_room);

        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        SharedPreferences sp = getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // Callers that pass only SUBJECT_ID (lists of subjects) leave the rest to the session.
        subjectName = extra("SUBJECT_NAME", "");
        userId = getIntent().getIntExtra("USER_ID", sp.getInt("USER_ID", 0));
        userName = extra("USER_NAME", sp.getString("USER_NAME", ""));
        userRole = extra("USER_ROLE", sp.getString("USER_ROLE", "student"));

        titleView = findViewById(R.id.liveTitle);
        subView = findViewById(R.id.liveSub);
        center = findViewById(R.id.liveCenter);
        centerText = findViewById(R.id.liveCenterText);
        progress = findViewById(R.id.liveProgress);
        toastView = findViewById(R.id.liveToast);
        controls = findViewById(R.id.liveControls);
        titleView.setText(subjectName.isEmpty() ? "المحاضرة المباشرة" : subjectName);
        findViewById(R.id.liveBack).setOnClickListener(new LiveRoomClickListener(this, 2));
        findViewById(R.id.liveChatClose).setOnClickListener(new LiveRoomClickListener(this, 4));
        findViewById(R.id.liveChatSend).setOnClickListener(new LiveRoomClickListener(this, 5));
        // A tap on the stage shows or hides the bars; an allowed student's tap asks about that point.
        View stage = findViewById(R.id.liveMain);
        stage.setOnClickListener(new LiveRoomClickListener(this, 3));
        stage.setOnTouchListener(new TouchHandler(this, 0, new GestureDetector(this, new AskQuestionGestureListener(this))));

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new LiveRoomCallback(this, 0));
        screenLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new LiveRoomCallback(this, 1));

        session = (LiveRoomController) new LiveRoomActions(this, 7).invoke();
        session.setListener(new RoomListener());
        buildControls();
        joinSession(this);
        // In the room the user is busy: a call rings as the overlay's banner, other notifications show as its pills.
        CallOverlay overlay = (CallOverlay) new LiveRoomActions(this, 8).invoke();
        NotificationChannelSetup.setOnCall(new unnamed.CallHolder(overlay));
        NotificationChannelSetup.setOnAlert(new unnamed.ActionDispatcher2(18, overlay));
        NotificationChannelSetup.setActive(true);
    }

    private String extra(String key, String fallback) {
        String v = getIntent().getStringExtra(key);
        return v != null ? v : (fallback != null ? fallback : "");
    }

    /**
     * The control bar for this user's part in the room: the host gets the stage (microphone,
     * camera, screen), talk for everyone and the countdown; a student the microphone and the hand.
     * Each control runs its LiveRoomActions kind, then hides the bars after a while.
     */
    private void buildControls() {
        controls.removeAllViews();
        if (isHost) {
            addControl(new ActionClickListener5(new LiveRoomActions(this, 15), 28, this), "mic");
            addControl(new ActionClickListener5(new LiveRoomActions(this, 12), 28, this), "cam");
            addControl(new ActionClickListener5(new LiveRoomActions(this, 14), 28, this), "screen");
            addControl(v -> toggleTalkAll(this), "talk");
            addControl(new LiveRoomClickListener(this, 6), "countdown").setText("العدّ التنازلي");
        } else {
            addControl(new ActionClickListener5(new LiveRoomActions(this, 15), 28, this), "mic");
            addControl(new ActionClickListener5(new LiveRoomActions(this, 16), 28, this), "hand");
        }
        addControl(v -> setChatOpen(true), "chat").setText("محادثة");
        addControl(v -> attachPeopleOverlay(this), "people").setText("الحاضرون");
        addControl(new LiveRoomClickListener(this, 1), "leave").setText("مغادرة");
        updateControls();
    }

    private Button addControl(View.OnClickListener click, String tag) {
        Button b = new Button(this);
        b.setAllCaps(false);
        b.setTag(tag);
        b.setOnClickListener(click);
        controls.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return b;
    }

    private Button control(String tag) {
        return controls == null ? null : controls.findViewWithTag(tag);
    }

    /** Refreshes the control labels from the controller's state; the stage controls act only once joined. */
    public final void updateControls() {
        if (controls == null || session == null) return;
        Button mic = control("mic");
        if (mic != null) {
            mic.setText(session.getMicOn() ? "كتم" : "مايك");
            mic.setEnabled(connected);
        }
        Button cam = control("cam");
        if (cam != null) {
            cam.setText(session.getCamOn() ? "إيقاف الكاميرا" : "كاميرا");
            cam.setEnabled(connected);
        }
        Button screen = control("screen");
        if (screen != null) {
            screen.setText(session.getScreenOn() ? "إيقاف المشاركة" : "مشاركة الشاشة");
            screen.setEnabled(connected);
        }
        Button talk = control("talk");
        if (talk != null) talk.setText(session.getTalkAll() ? "إيقاف الكلام للجميع" : "الكلام للجميع");
        Button hand = control("hand");
        if (hand != null) {
            hand.setText(session.getHandUp() ? "إنزال اليد" : "رفع اليد");
            hand.setEnabled(connected);
        }
    }

    private void setCenter(String text, boolean busy) {
        center.setVisibility(text == null ? View.GONE : View.VISIBLE);
        centerText.setText(text);
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    // --- Joining -------------------------------------------------------------------------------

    /** The controller joins the room for this user, role and subject (LiveRoomController.joinRoom). */
    public static void joinSession(LiveRoomActivity a) {
        if (a.joining || a.connected || a.closed) return;
        a.joining = true;
        a.subView.setText("");
        a.session.joinRoom(a.userRole, a.userId, a.subjectId, a.userName);
    }

    /**
     * A join reply handed over as the live_token JSON body, with the joining user's name (avatar is
     * not shown here): a ticket connects the controller, anything else is the room's failure.
     */
    public void onJoinResult(String name, String avatar, boolean host, String responseJson) {
        if (isFinishing() || isDestroyed()) return;
        unnamed.LiveTokenResponse dto;
        try {
            dto = new com.google.gson.Gson().fromJson(responseJson, unnamed.LiveTokenResponse.class);
        } catch (RuntimeException e) {
            dto = null;
        }
        if (!isBlank(name)) userName = name;
        if (dto == null || !"success".equals(dto.getStatus()) || isBlank(dto.getUrl()) || isBlank(dto.getToken())) {
            onJoinFailed(dto != null && dto.getMessage() != null ? dto.getMessage() : "تعذّر دخول المحاضرة");
        } else {
            connectRoom(dto.getUrl(), dto.getToken());
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private void onJoinFailed(String reason) {
        joining = false;
        connected = false;
        setCenter(reason, false);
        updateControls();
        showNotice(this, reason, 3500L);
    }

    /** The controller connects to the room at url with token (LiveRoomController.connect). */
    public void connectRoom(String url, String token) {
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, step) -> session.connect(url, token, new ConnectOptions(), step));
    }

    /** The controller's reports, each handed to the UI thread through the room's runnables. */
    private final class RoomListener implements LiveRoomController.Listener {
        @Override
        public void onState(LiveRoomController.RoomEvent event) {
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 12, event));
        }

        @Override
        public void onParticipants(ArrayList<LiveRoomController.Participant> list, boolean hostStays) {
            runOnUiThread(() -> {
                boolean wasHere = hostPresent;
                hostPresent = hostStays;
                new LiveRoomActionHandler(LiveRoomActivity.this, 2).invoke(list);
                if (!isHost && connected && hostStays && !wasHere && countdownView == null) setCenter(null, false);
            });
        }

        @Override
        public void onMainTrack(VideoTrack track) {
            runOnUiThread(new LiveRoomActionRunnable(LiveRoomActivity.this, track, 0));
        }

        @Override
        public void onSelfTrack(VideoTrack track) {
            runOnUiThread(new LiveRoomActionRunnable(LiveRoomActivity.this, track, 1));
        }

        @Override
        public void onChat(String from, String text, boolean mine) {
            runOnUiThread(() -> addChatLine(from, text, mine));
        }

        @Override
        public void onHand(String name, boolean up) {
            if (up) runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11, "✋ " + name + " يرفع يده"));
        }

        @Override
        public void onConnectionQuality(int level) {
            runOnUiThread(() -> new LiveRoomActionHandler(LiveRoomActivity.this, 1).invoke(level));
        }

        @Override
        public void onTalkMode(String mode) {
            String text;
            if ("open".equals(mode)) text = "سمح المعلّم للجميع بالكلام";
            else if ("me".equals(mode)) text = "أوقف المعلّم كلامك";
            else if ("lower".equals(mode)) text = "أنزل المعلّم يدك";
            else text = "أوقف المعلّم الكلام للجميع";
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11, text));
            runOnUiThread(new LiveRoomTask2(LiveRoomActivity.this, 0));
        }

        @Override
        public void onAllowed(boolean allowed) {
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11,
                    allowed ? "سمح لك المعلّم بالكلام" : "أوقف المعلّم كلامك"));
            runOnUiThread(new LiveRoomTask2(LiveRoomActivity.this, 1));
        }

        @Override
        public void onChatMode(boolean ask) {
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11,
                    ask ? "المحادثة بإذن المعلّم" : "المحادثة مفتوحة للجميع"));
        }

        @Override
        public void onHostLeft() {
            runOnUiThread(new LiveRoomTask2(LiveRoomActivity.this, 6));
        }

        @Override
        public void onRemoved() {
            runOnUiThread(() -> onLectureEnded("أخرجك المعلّم من المحاضرة"));
        }

        @Override
        public void onGuard(boolean blocked) {
            if (blocked) runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11, "تعذّر تنفيذ الأمر"));
        }

        @Override
        public void onNudge() {
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11, "المدرّس يطلب انتباهك"));
        }

        @Override
        public void onTyping(String identity, String name) {
        }

        @Override
        public void onPointer(String name, float x, float y, String q) {
            runOnUiThread(new TaskRunnable(LiveRoomActivity.this, 11, name + ": " + q));
        }

        @Override
        public void onCountdown(int left, int total, String style) {
            runOnUiThread(() -> showCountdown(left, total, style));
        }

        @Override
        public void onAttention(String identity, String name, boolean away, String reason) {
        }
    }

    /** A state of the room's controller (LiveRoomController.Listener.onState), on the UI thread. */
    public static void onRoomEvent(LiveRoomActivity a, LiveRoomController.RoomEvent event) {
        if (a.closed) return;
        boolean hostNow = a.session.isHostUser();
        if (hostNow != a.isHost) {
            a.isHost = hostNow;
            a.buildControls();
        }
        if (event instanceof LiveRoomController.RoomEvent.Connecting) {
            a.joining = true;
            a.setCenter("جارٍ الاتصال بالمحاضرة…", true);
        } else if (event instanceof LiveRoomController.RoomEvent.Reconnecting) {
            a.setCenter("جارٍ إعادة الاتصال…", true);
        } else if (event instanceof LiveRoomController.RoomEvent.HostJoined) {
            a.joining = false;
            a.connected = true;
            a.subView.setText("أنت مقدّم المحاضرة");
            a.setCenter(null, false);
        } else if (event instanceof LiveRoomController.RoomEvent.ParticipantJoined) {
            a.joining = false;
            a.connected = true;
            a.subView.setText(a.userName);
            unnamed.LiveCountdownState cd = a.session.getCountdown();
            if (cd != null && cd.getLeft() > 0) a.showCountdown(cd.getLeft(), cd.getTotal(), cd.getStyle());
            else a.setCenter(a.hostPresent ? null : "بانتظار المعلّم…", false);
        } else if (event instanceof LiveRoomController.RoomEvent.Failed) {
            LiveRoomController.RoomEvent.Failed failed = (LiveRoomController.RoomEvent.Failed) event;
            a.onJoinFailed(failed.getReason());
            if (failed.getFallback()) a.offerWebLecture();
        } else if (event instanceof LiveRoomController.RoomEvent.Ended) {
            a.onLectureEnded(((LiveRoomController.RoomEvent.Ended) event).getByHost() ? "أنهى المعلّم المحاضرة" : "انتهت المحاضرة");
        }
        a.updateControls();
    }

    /**
     * guess: a room that can't be reached here (Failed with fallback) offers the school's web
     * lecture room for the same subject (LectureRoomActivity) under the centre's reason.
     */
    private void offerWebLecture() {
        LinearLayout box = (LinearLayout) center;
        if (box.findViewWithTag("web") != null) return;
        TextView web = new TextView(this);
        web.setTag("web");
        web.setText("افتح المحاضرة عبر الويب");
        web.setTextColor(0xFFCCA13D);
        web.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        web.setOnClickListener(v -> {
            startActivity(new Intent(this, LectureRoomActivity.class).putExtra("SUBJECT_ID", subjectId));
            leaveRoom(this);
        });
        box.addView(web);
    }

    private void onLectureEnded(String reason) {
        connected = false;
        joining = false;
        setCenter(reason, false);
        updateControls();
        showNotice(this, reason, 3500L);
    }

    // --- Controls ------------------------------------------------------------------------------

    /**
     * The microphone: the host goes on stage (microphone and camera published) or leaves it; a
     * student turns it off, and on only while the teacher lets them talk.
     */
    public static void toggleMicrophone(LiveRoomActivity a) {
        if (!a.connected) return;
        if (!a.hasAvPermission(Manifest.permission.RECORD_AUDIO)) return;
        LiveRoomController s = a.session;
        if (a.isHost) {
            s.setPublishing(!s.getBroadcasting());
        } else if (s.getMicOn()) {
            s.unpublishSelf(false);
        } else if (!s.getCanTalk()) {
            showNotice(a, "ارفع يدك ليسمح لك المعلّم بالكلام", 2000L);
        } else {
            s.setPublishing(true);
        }
        a.updateControls();
    }

    /** The host's camera on the stage. */
    public static void toggleCamera(LiveRoomActivity a) {
        if (!a.connected || !a.isHost) return;
        if (!a.hasAvPermission(Manifest.permission.CAMERA)) return;
        a.session.toggleCamera();
        a.updateControls();
    }

    /** Raising a hand asks the teacher to let this student talk (the controller's "hand" message). */
    public static void toggleHandRaise(LiveRoomActivity a) {
        if (!a.connected || a.isHost) return;
        a.session.toggleHand();
        a.updateControls();
        showNotice(a, a.session.getHandUp() ? "رُفعت يدك — بانتظار المعلّم" : "أُنزلت يدك", 2000L);
    }

    /** The host shares the screen after Android's capture consent, or stops sharing it. */
    public static void toggleScreenShare(LiveRoomActivity a) {
        if (!a.connected || !a.isHost) return;
        if (a.session.getScreenOn()) {
            a.session.startScreenShare(new Intent(), false);
            return;
        }
        MediaProjectionManager projection = (MediaProjectionManager) a.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        a.screenLauncher.launch(projection.createScreenCaptureIntent());
    }

    /** The host opens talk to everyone, or closes it (live_talk_all). */
    public static void toggleTalkAll(LiveRoomActivity a) {
        if (!a.isHost) return;
        boolean on = !a.session.getTalkAll();
        a.session.setTalkAllMode(on);
        a.updateControls();
        showNotice(a, on ? "يستطيع الجميع الكلام" : "أُوقف الكلام للجميع", 1500L);
    }

    /** The host ends the lecture for everyone (the controller's "end"), then the screen closes. */
    public static void endSession(LiveRoomActivity a) {
        if (!a.isHost || !a.connected) {
            leaveRoom(a);
            return;
        }
        a.session.startAwayTracking(new LiveRoomActions(a, 3));
    }

    private boolean hasAvPermission(String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        permissionLauncher.launch(new String[]{permission});
        return false;
    }

    /** The screen-capture consent, from the activity-result launcher (unnamed.LiveRoomCallback). */
    public static void handleResult(LiveRoomActivity a, androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            showNotice(a, "لم تُشارَك الشاشة", 2000L);
            return;
        }
        a.session.startScreenShare(result.getData(), true);
        a.updateControls();
    }

    /** The answer to a request for permissions (permission to granted); a granted one is used at once. */
    public static void onPermissionsResult(LiveRoomActivity a, java.util.Map<String, Boolean> granted) {
        if (granted.containsValue(Boolean.FALSE)) {
            showNotice(a, "يلزم السماح بالمايك والكاميرا", 2500L);
        } else if (granted.size() == 1 && granted.containsKey(Manifest.permission.RECORD_AUDIO)) {
            toggleMicrophone(a);
        } else if (granted.size() == 1 && granted.containsKey(Manifest.permission.CAMERA)) {
            toggleCamera(a);
        }
    }

    /** The teacher left: students stay and wait for the teacher to come back. */
    public static void onHostLeft(LiveRoomActivity a) {
        if (a.isHost) return;
        a.setCenter("غادر المعلّم — بانتظار عودته…", false);
        showNotice(a, "غادر المعلّم المحاضرة", 3500L);
    }

    /** Leaves the room (the controller reports the leave) and closes the screen. */
    public static void leaveRoom(LiveRoomActivity a) {
        a.closeRoom();
        a.finish();
    }

    private void closeRoom() {
        if (closed) return;
        closed = true;
        session.close(true);
    }

    // --- Posted UI steps (unnamed.LiveRoomTask2 runs them on the UI thread) ----------------------

    /** Shows or hides the top bar and the control bar over the stage. */
    public final void setBarsVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        View top = findViewById(R.id.liveTop);
        if (top != null) top.setVisibility(v);
        if (controls != null) controls.setVisibility(v);
    }

    /** Opens the sheet of the people in the room; it follows the room until it closes. */
    public static void attachPeopleOverlay(LiveRoomActivity a) {
        UiDialogs.SheetHolder sheet = UiDialogs.createSheet(a, false);
        a.peopleSheet = sheet;
        a.peopleShown = true;
        a.dialogTracker.track(sheet.getDialog());
        sheet.getDialog().setOnDismissListener(new DismissHandler(3, a));
        refreshPeopleSheet(a);
        sheet.getDialog().show();
    }

    /**
     * Redraws a chip picker after its search text changed: a chip stays visible when its label
     * (the option's second) contains the typed text, the chip whose key (first) equals
     * category.element is drawn selected in ink, and the confirm view held in go is enabled once a
     * category is picked or ban is set.
     */
    public static void refreshSelectionViews(java.util.List<TextView> chipViews, java.util.List<kotlin.Pair> options, kotlin.jvm.internal.Ref.ObjectRef go, kotlin.jvm.internal.Ref.ObjectRef category, int ink, LiveRoomActivity activity, kotlin.jvm.internal.Ref.BooleanRef ban, android.widget.EditText input) {
        String query = input.getText() == null ? "" : input.getText().toString().trim();
        int count = Math.min(chipViews.size(), options.size());
        for (int i = 0; i < count; i++) {
            TextView chip = chipViews.get(i);
            kotlin.Pair option = options.get(i);
            String label = String.valueOf(option.getSecond());
            chip.setVisibility(query.isEmpty() || label.contains(query) ? View.VISIBLE : View.GONE);
            boolean selected = java.util.Objects.equals(option.getFirst(), category.element);
            chip.setSelected(selected);
            chip.setTextColor(selected ? android.graphics.Color.WHITE : ink);
            chip.setBackgroundTintList(selected ? android.content.res.ColorStateList.valueOf(ink) : null);
        }
        if (go.element instanceof View) {
            ((View) go.element).setEnabled(category.element != null || ban.element);
        }
    }

    /**
     * Redraws the people sheet, once it is shown: one row per person, the teacher first; the host
     * opens a person's menu with a tap or a long press.
     */
    public static void refreshPeopleSheet(LiveRoomActivity a) {
        if (!a.peopleShown || a.peopleSheet == null) return;
        LinearLayout root = a.peopleSheet.getRoot();
        root.removeAllViews();
        UiDialogs.addSheetHeader(a, root, 0, 0, "الحاضرون (" + a.people.size() + ")", null, true);
        for (LiveRoomController.Participant p : a.people) {
            TextView row = new TextView(a);
            StringBuilder line = new StringBuilder(p.isMe() ? "أنت" : p.getName());
            if (p.isHost()) line.append(" · المعلّم");
            if (p.isHandUp()) line.append(" ✋");
            if (p.getMicOpen()) line.append(" 🎙");
            row.setText(line);
            row.setTextSize(15f);
            row.setTextColor(a.getColor(R.color.ink));
            row.setPadding(0, a.dpToPx(12), 0, a.dpToPx(12));
            row.setOnClickListener(new ActionClickListener5(a, 27, p));
            row.setOnLongClickListener(new LongClickHandler2(a, 5, p));
            root.addView(row);
        }
    }

    /** Hides the chat surface of this screen: the notice line and the soft keyboard. */
    public static void hideChatPanel(LiveRoomActivity a) {
        a.handler.removeCallbacks(a.hideToast);
        if (a.toastView != null) a.toastView.setVisibility(View.GONE);
        View focus = a.getCurrentFocus();
        if (focus != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    a.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Room state changed (posted from the room's callbacks): the controls follow it. */
    public static void onPostedUpdate(LiveRoomActivity a) {
        a.updateControls();
    }

    public static void onDelayedUpdate(LiveRoomActivity a) {
        a.updateControls();
    }

    public static void onScheduledUpdate(LiveRoomActivity a) {
        a.updateControls();
        refreshPeopleSheet(a);
    }

    public static void onQueuedUpdate(LiveRoomActivity a) {
        a.updateControls();
        refreshPeopleSheet(a);
    }

    public final void onDeferredUpdate() {
        updateControls();
    }

    // --- What the controller lists (LiveRoomActionHandler's kinds) -----------------------------

    /** The connection's quality, 0 (lost) to 3 (good), shown on the sub line while poor. */
    public static void applyIntegerUpdate(LiveRoomActivity a, Integer level) {
        if (a.connected && level != null && level <= 1) showNotice(a, "الاتصال ضعيف", 2000L);
    }

    /** The people in the room (LiveRoomController.onParticipants): kept and shown in the people sheet. */
    public static void applyListUpdate(LiveRoomActivity a, List list) {
        a.people.clear();
        for (Object o : list) a.people.add((LiveRoomController.Participant) o);
        refreshPeopleSheet(a);
    }

    /** guess: a second list of people (those with a raised hand); the people sheet shows the marks. */
    public static void applySecondaryListUpdate(LiveRoomActivity a, List list) {
        refreshPeopleSheet(a);
    }

    /** guess: a third list of people (those allowed to talk); the people sheet shows the marks. */
    public static void applyTertiaryListUpdate(LiveRoomActivity a, List list) {
        refreshPeopleSheet(a);
    }

    /** A nudge sent to p (the host's nudge of the people picked): the controller sends it. */
    public final void recordNudge(LiveRoomController.Participant p) {
        session.nudgeUser(p.getIdentity());
    }

    // --- Video ---------------------------------------------------------------------------------

    /** The main stage shows track (the presenter's screen or camera), or nothing. */
    public static void applyMainRenderer(LiveRoomActivity a, VideoTrack track) {
        if (a.mainOn != null && a.mainRenderer != null) a.mainOn.removeRenderer(a.mainRenderer);
        a.mainOn = track;
        if (track == null) return;
        if (a.mainRenderer == null) {
            a.mainRenderer = new TextureViewRenderer(a);
            a.session.setupRenderer(a.mainRenderer);
            ((FrameLayout) a.findViewById(R.id.liveMain)).addView(a.mainRenderer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        track.addRenderer(a.mainRenderer);
    }

    /** The host's own camera in a small view while the screen is shared. */
    public static void applySelfRenderer(LiveRoomActivity a, VideoTrack track) {
        if (a.selfOn != null && a.selfRenderer != null) a.selfOn.removeRenderer(a.selfRenderer);
        a.selfOn = track;
        if (a.selfRenderer != null) a.selfRenderer.setVisibility(track == null ? View.GONE : View.VISIBLE);
        if (track == null) return;
        if (a.selfRenderer == null) {
            a.selfRenderer = new TextureViewRenderer(a);
            a.session.setupRenderer(a.selfRenderer);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(a.dpToPx(120), a.dpToPx(90), Gravity.TOP | Gravity.START);
            lp.topMargin = a.dpToPx(72);
            lp.setMarginStart(a.dpToPx(12));
            ((FrameLayout) a.findViewById(R.id.liveRoot)).addView(a.selfRenderer, lp);
        }
        track.addRenderer(a.selfRenderer);
    }

    /** Where the main track's frames show inside the stage (fitted, centred), null without video. */
    public final RectF computeVideoRect() {
        View stage = findViewById(R.id.liveMain);
        int fw = session.getFrameW(), fh = session.getFrameH();
        if (mainOn == null || stage == null || fw <= 0 || fh <= 0 || stage.getWidth() <= 0) return null;
        float scale = Math.min(stage.getWidth() / (float) fw, stage.getHeight() / (float) fh);
        float w = fw * scale, h = fh * scale;
        float left = (stage.getWidth() - w) / 2f, top = (stage.getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * A ring marking the point (x, y) of the stage, with an optional label (text, in color) that
     * goes after durationMs (0 keeps it until it is removed).
     */
    public final LinearLayout showBanner(float x, float y, String text, Integer color, long durationMs) {
        LinearLayout ring = new LinearLayout(this);
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setStroke(dpToPx(2), color != null ? color : Theme.Accent.gold);
        ring.setBackground(d);
        if (text != null) {
            TextView t = new TextView(this);
            t.setText(text);
            t.setTextColor(android.graphics.Color.WHITE);
            ring.addView(t);
        }
        int size = dpToPx(28);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(text != null ? ViewGroup.LayoutParams.WRAP_CONTENT : size, size);
        lp.leftMargin = (int) x - size / 2;
        lp.topMargin = (int) y - size / 2;
        ((FrameLayout) findViewById(R.id.liveRoot)).addView(ring, lp);
        if (durationMs > 0) handler.postDelayed(new unnamed.ViewActionRunnable(ring, 4), durationMs);
        return ring;
    }

    /** The question a student asked about point (nx, ny) of the video goes to the teacher. */
    public static void submitQuestion(EditText input, LiveRoomActivity a, float nx, float ny, BottomSheetDialog sheet) {
        String q = input.getText() == null ? "" : input.getText().toString().trim();
        if (q.isEmpty()) return;
        a.session.sendPointer(nx, ny, q);
        sheet.dismiss();
        showNotice(a, "أُرسل سؤالك إلى المعلّم", 1800L);
    }

    // --- Room menus and actions (unnamed.LiveRoomActions, the click handlers) -----------------

    /** Dialogs this screen opened; dismissDialogs closes whichever are still showing. */
    private final ArrayList<Dialog> dialogs = new ArrayList<>();

    private android.app.AlertDialog showDialog(android.app.AlertDialog.Builder builder) {
        android.app.AlertDialog dialog = builder.create();
        dialogTracker.track(dialog);
        dialog.show();
        return dialog;
    }

    /** Closes every dialog of this screen that is still showing. */
    public static void dismissDialogs(LiveRoomActivity a) {
        for (Dialog d : new ArrayList<>(a.dialogs)) {
            try {
                d.dismiss();
            } catch (Exception ignored) {
                // window already gone
            }
        }
        a.dialogs.clear();
    }

    /** The host cancelled the lecture: everyone is told it ended ("end"), then the host leaves. */
    public static void onSessionEnded(LiveRoomActivity a) {
        endSession(a);
    }

    /** A LiveKit room for this screen's context (the controller makes and keeps the room it joins). */
    public final Room getRoomClient() {
        return LiveKit.INSTANCE.create(getApplicationContext(), new RoomOptions(), new LiveKitOverrides());
    }

    /** The room's controller (LiveRoomController) for this screen, on the screen's scope. */
    public static LiveRoomController createSessionController(LiveRoomActivity a) {
        return new LiveRoomController(a, a.scope);
    }

    /** Starts the lecture: joins the room, or once joined puts the host on stage. */
    public final void beginLecture() {
        if (!connected) {
            joinSession(this);
        } else if (isHost && !session.getBroadcasting()) {
            session.setPublishing(true);
        }
    }

    /** Asks at once for the microphone and camera, where they are not allowed yet. */
    public static void requestAvPermissions(LiveRoomActivity a) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (a.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) a.permissionLauncher.launch(missing.toArray(new String[0]));
    }

    /** The microphone toggle; without the permission it is asked for, and the toggle follows it. */
    public static void toggleMicrophoneWithPermission(LiveRoomActivity a) {
        toggleMicrophone(a);
    }

    /** Redraws the controls and the people sheet from the room state. */
    public final void refreshControls() {
        updateControls();
        refreshPeopleSheet(this);
    }

    /** The leave confirmation was accepted: the room is left and the screen closes. */
    public static void onLeaveConfirmed(LiveRoomActivity a) {
        leaveRoom(a);
    }

    /** The leave confirmation was turned down: the user stays, with the bars shown again. */
    public static void onLeaveCancelled(LiveRoomActivity a) {
        a.setBarsVisible(true);
        a.updateControls();
    }

    /** The room's settings: lite mode (lower video quality), kept by the controller. */
    public static void showSettings(LiveRoomActivity a) {
        boolean[] lite = {a.session.isLite()};
        a.showDialog(new android.app.AlertDialog.Builder(a)
                .setTitle("إعدادات المحاضرة")
                .setMultiChoiceItems(new String[]{"وضع توفير البيانات"}, lite, (d, which, checked) -> lite[0] = checked)
                .setPositiveButton("حفظ", (d, w) -> {
                    a.session.setLite(lite[0]);
                    showNotice(a, lite[0] ? "وضع توفير البيانات مفعّل" : "وضع توفير البيانات متوقّف", 1500L);
                })
                .setNegativeButton("إلغاء", null));
    }

    /** Hides what lies over the stage: the notice and, once joined, the centre panel. */
    public final void hideOverlay() {
        handler.removeCallbacks(hideToast);
        if (toastView != null) toastView.setVisibility(View.GONE);
        if (connected && center != null) center.setVisibility(View.GONE);
    }

    /** The room's details: the subject, this user's part, the people present and the connection. */
    public static void showRoomInfo(LiveRoomActivity a) {
        String info = "المادة: " + (a.subjectName.isEmpty() ? "—" : a.subjectName)
                + "\nدورك: " + (a.isHost ? "مقدّم المحاضرة" : "مشارك")
                + "\nالحاضرون: " + a.people.size()
                + "\nالاتصال: " + (a.connected ? "متصل" : a.joining ? "جارٍ الاتصال" : "غير متصل");
        a.showDialog(new android.app.AlertDialog.Builder(a)
                .setTitle(a.titleView != null ? a.titleView.getText() : "المحاضرة المباشرة")
                .setMessage(info)
                .setPositiveButton("حسناً", null));
    }

    /** Leaves the room and closes the screen. */
    public final void leaveSession() {
        leaveRoom(this);
    }

    /** Tells the user the video reaches the room. */
    public static void showVideoOkNotice(LiveRoomActivity a) {
        showNotice(a, "الفيديو يعمل", 1500L);
    }

    /** The people sheet closed: it stops following the room. */
    public static void clearPeopleSheetRefresh(LiveRoomActivity a) {
        a.peopleShown = false;
        a.peopleSheet = null;
    }

    /** The people in the room, in the controller's order (the teacher first). */
    public static ArrayList<LiveRoomController.Participant> getParticipants(LiveRoomActivity a) {
        return new ArrayList<>(a.people);
    }

    /** Marks the style view whose tag equals styleHolder.element as picked; the others not. */
    public static void updateStyleSelection(ArrayList styleViews, kotlin.jvm.internal.Ref.ObjectRef styleHolder, LiveRoomActivity a) {
        for (Object o : styleViews) {
            if (!(o instanceof View)) continue;
            View v = (View) o;
            boolean picked = java.util.Objects.equals(v.getTag(), styleHolder.element);
            v.setSelected(picked);
            v.setAlpha(picked ? 1f : 0.55f);
        }
    }

    /** Shows msg in the room's notice for durationMs, tinted with the accent colour. */
    public final void showBanner(long durationMs, String msg, int accent) {
        if (toastView != null) toastView.setBackgroundTintList(android.content.res.ColorStateList.valueOf(accent));
        showNotice(this, msg, durationMs);
    }

    /** The entries of the host's menu for p, in menu order. */
    private static ArrayList<String> participantActions(LiveRoomController.Participant p) {
        ArrayList<String> actions = new ArrayList<>();
        if (p.isHandUp()) actions.add("lower");
        actions.add("allow");
        actions.add("nudge");
        if (!p.isHost()) actions.add("kick");
        return actions;
    }

    /**
     * The host's menu for one person (a tap or a long press in the people sheet): lower a raised
     * hand, let them talk or stop them, nudge them, or remove them. The picked entry goes to
     * onSessionEvent (ActionCallback kind 13).
     */
    public final void showParticipantMenu(LiveRoomController.Participant p) {
        if (!isHost || p.isMe()) return;
        ArrayList<UiDialogs.MenuItem> items = new ArrayList<>();
        for (String action : participantActions(p)) {
            switch (action) {
                case "lower":
                    items.add(new UiDialogs.MenuItem(0, "إنزال اليد", null, false));
                    break;
                case "allow":
                    items.add(new UiDialogs.MenuItem(0, p.getAllowed() ? "إيقاف الكلام" : "السماح بالكلام", null, false));
                    break;
                case "nudge":
                    items.add(new UiDialogs.MenuItem(0, "تنبيه", null, false));
                    break;
                default:
                    items.add(new UiDialogs.MenuItem(0, "إخراج من المحاضرة", null, true));
                    break;
            }
        }
        Dialog menu = UiDialogs.showActionSheet(this, p.getName(), items, null, new ActionCallback(this, 13, p));
        dialogTracker.track(menu);
    }

    /** Entry `which` of p's menu was picked: the controller acts on p, or the kick sheet opens. */
    public static void onSessionEvent(LiveRoomActivity a, LiveRoomController.Participant p, Integer which) {
        ArrayList<String> actions = participantActions(p);
        if (which == null || which < 0 || which >= actions.size()) return;
        switch (actions.get(which)) {
            case "lower":
                a.session.lowerHand(p.getIdentity());
                break;
            case "allow":
                a.session.setAllowed(p.getIdentity(), !p.getAllowed());
                showNotice(a, p.getAllowed() ? "أُوقف كلام " + p.getName() : "سُمح لـ" + p.getName() + " بالكلام", 1500L);
                break;
            case "nudge":
                a.recordNudge(p);
                showNotice(a, "أُرسل تنبيهٌ إلى " + p.getName(), 1500L);
                break;
            default:
                a.showKickSheet(p);
                break;
        }
    }

    /** guess: the reasons a student is removed for (reason_cat, label). */
    private static final String[][] KICK_REASONS = {
            {"noise", "إزعاج وتشويش"}, {"chat", "إساءة في المحادثة"}, {"away", "عدم الانتباه"}, {"other", "سبب آخر"}};

    /**
     * The host's sheet for removing p: a reason (chips, filtered by the typed text, which also goes
     * as the note), this lecture only or a ban from the subject's lectures, and the confirm
     * (LiveRoomTask → runLiveRoomCallback).
     */
    private void showKickSheet(LiveRoomController.Participant p) {
        UiDialogs.SheetHolder sheet = UiDialogs.createSheet(this, true);
        LinearLayout root = sheet.getRoot();
        UiDialogs.addSheetHeader(this, root, 0, 0, "إخراج " + p.getName(), "يُبلَّغ الطالب بالسبب", true);
        int ink = getColor(R.color.ink);
        Ref.ObjectRef go = new Ref.ObjectRef();
        Ref.ObjectRef category = new Ref.ObjectRef();
        Ref.BooleanRef ban = new Ref.BooleanRef();
        EditText input = new EditText(this);
        input.setHint("اكتب السبب…");
        ArrayList<TextView> chips = new ArrayList<>();
        ArrayList<Pair> options = new ArrayList<>();
        LinearLayout chipRow = new LinearLayout(this);
        chipRow.setOrientation(LinearLayout.VERTICAL);
        for (String[] reason : KICK_REASONS) {
            TextView chip = new TextView(this);
            chip.setTag(reason[0]);
            chip.setText(reason[1]);
            chip.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
            chips.add(chip);
            options.add(new Pair(reason[0], reason[1]));
            chipRow.addView(chip);
        }
        for (TextView chip : chips) {
            chip.setOnClickListener(new TagClickListener(category, chip, chips, options, go, ink, this, ban, input));
        }
        root.addView(chipRow);
        input.addTextChangedListener(new ChipFilterWatcher(chips, options, go, category, ink, this, ban, input));
        root.addView(input);
        LinearLayout scopeRow = new LinearLayout(this);
        TextView once = new TextView(this);
        once.setText("من هذه المحاضرة");
        once.setOnClickListener(new SendClickListener(ban, false, chips, options, go, category, ink, this, input));
        TextView banAll = new TextView(this);
        banAll.setText("إيقاف عن محاضرات المادة");
        banAll.setOnClickListener(new SendClickListener(ban, true, chips, options, go, category, ink, this, input));
        once.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        banAll.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        scopeRow.addView(once);
        scopeRow.addView(banAll);
        root.addView(scopeRow);
        TextView hint = new TextView(this);
        root.addView(hint);
        TextView confirm = UiDialogs.createButton(getPrimaryColor(),
                new LiveRoomTask(hint, go, category, this, ink, ban, input, p, sheet), this, "إخراج");
        go.element = confirm;
        root.addView(confirm);
        refreshSelectionViews(chips, options, go, category, ink, this, ban, input);
        dialogTracker.track(sheet.getDialog());
        sheet.getDialog().show();
    }

    /** Hides the top and control bars a few seconds from now; a later call starts the wait again. */
    public final void scheduleHideBars() {
        handler.removeCallbacks(hideBars);
        handler.postDelayed(hideBars, 4000L);
    }

    private final Runnable hideBars = () -> setBarsVisible(false);

    /**
     * A confirmation dialog: title, message, the confirming button's label (in red when danger)
     * with onOk, and Cancel with onCancel. mask follows Kotlin's default arguments: bit 16 leaves
     * danger at its default (true), bit 64 leaves onCancel at its default (none).
     */
    public static void showConfirmDialog(LiveRoomActivity a, String title, String message, String okLabel, boolean danger, kotlin.jvm.functions.Function0 onOk, kotlin.jvm.functions.Function0 onCancel, int mask) {
        boolean red = (mask & 16) != 0 || danger;
        kotlin.jvm.functions.Function0 cancel = (mask & 64) != 0 ? null : onCancel;
        android.app.AlertDialog dialog = a.showDialog(new android.app.AlertDialog.Builder(a)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okLabel, (d, w) -> {
                    if (onOk != null) onOk.invoke();
                })
                .setNegativeButton("تراجع", (d, w) -> {
                    if (cancel != null) cancel.invoke();
                }));
        if (red) dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(0xFFD93025);
    }

    /** Asks before leaving; the host may instead end the lecture for everyone. */
    public final void requestExit() {
        if (closed) return;
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this)
                .setTitle("مغادرة المحاضرة؟")
                .setPositiveButton("مغادرة", (d, w) -> onLeaveConfirmed(this))
                .setNegativeButton("البقاء", (d, w) -> onLeaveCancelled(this));
        if (isHost && connected) b.setNeutralButton("إنهاء للجميع", (d, w) -> endSession(this));
        showDialog(b);
    }

    /** A tap on the stage: the bars show (and hide again after a while), or hide when shown. */
    public final void handleControlClick() {
        if (controls != null && controls.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideBars);
            setBarsVisible(false);
        } else {
            setBarsVisible(true);
            scheduleHideBars();
        }
    }

    /** Shows or hides the top bar alone. */
    public static void toggleTopPanel(LiveRoomActivity a) {
        View top = a.findViewById(R.id.liveTop);
        if (top != null) top.setVisibility(top.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Any other control: open dialogs close and the bars come back. */
    public static void handleOtherClick(LiveRoomActivity a) {
        dismissDialogs(a);
        a.setBarsVisible(true);
    }

    /** Opens or closes the chat panel; closing it also hides the keyboard. */
    public final void setChatOpen(boolean open) {
        View panel = findViewById(R.id.liveChatPanel);
        if (panel == null) return;
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        if (controls != null) controls.setVisibility(open ? View.GONE : View.VISIBLE);
        if (!open) hideChatPanel(this);
    }

    /** The typed text goes to the room's chat through the controller, which shows it here too. */
    public final void sendChatMessage() {
        EditText input = findViewById(R.id.liveChatInput);
        if (input == null || input.getText() == null) return;
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        if (!connected) {
            showNotice(this, "لم يتم الاتصال بالمحاضرة بعد", 2000L);
            return;
        }
        if (!session.getCanChat()) {
            showNotice(this, "المحادثة بإذن المعلّم — ارفع يدك", 2000L);
            return;
        }
        input.setText("");
        session.sendChat(text);
    }

    /** Adds one message to the chat list; one not shown in an open panel also comes up as the notice. */
    private void addChatLine(String from, String text, boolean mine) {
        if (text == null || text.isEmpty()) return;
        LinearLayout list = findViewById(R.id.liveChatList);
        if (list == null) return;
        TextView line = new TextView(this);
        line.setText((mine ? "أنت" : from) + ": " + text);
        line.setTextColor(mine ? 0xFFCCA13D : 0xFFFFFFFF);
        line.setTextSize(13f);
        line.setPadding(0, dpToPx(4), 0, dpToPx(4));
        list.addView(line);
        View empty = findViewById(R.id.liveChatEmpty);
        if (empty != null) empty.setVisibility(View.GONE);
        View panel = findViewById(R.id.liveChatPanel);
        if (!mine && (panel == null || panel.getVisibility() != View.VISIBLE)) showNotice(this, from + ": " + text, 3000L);
    }

    /** The countdown's minutes the host can pick, and its dial styles (CountdownView). */
    private static final int[] COUNTDOWN_MINUTES = {1, 3, 5, 10};
    private static final String[][] COUNTDOWN_STYLES = {{"ring", "حلقة"}, {"focus", "تركيز"}, {"wave", "موجة"}, {"orbit", "مدار"}};

    /**
     * The host's countdown sheet: the minutes until the lecture starts and the dial's style (both
     * remembered), and the start (ActionTask2 kind 2 → saveCountdownAndStart).
     */
    public static void showCountdownSetup(LiveRoomActivity a) {
        if (!a.isHost) return;
        SharedPreferences prefs = a.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        UiDialogs.SheetHolder sheet = UiDialogs.createSheet(a, true);
        LinearLayout root = sheet.getRoot();
        UiDialogs.addSheetHeader(a, root, 0, 0, "تبدأ المحاضرة بعد", "يرى الطلاب العدّ حين يدخلون", true);
        Ref.BooleanRef sending = new Ref.BooleanRef();
        Ref.IntRef minutes = new Ref.IntRef();
        minutes.element = prefs.getInt("LIVE_CD_MINUTES", 5);
        Ref.ObjectRef style = new Ref.ObjectRef();
        style.element = prefs.getString("LIVE_CD_STYLE", "ring");
        LinearLayout minuteRow = new LinearLayout(a);
        ArrayList<TextView> minuteViews = new ArrayList<>();
        for (int m : COUNTDOWN_MINUTES) {
            TextView v = new TextView(a);
            v.setText(m == 1 ? "دقيقة" : m + " دقائق");
            v.setPadding(a.dpToPx(12), a.dpToPx(8), a.dpToPx(12), a.dpToPx(8));
            v.setAlpha(m == minutes.element ? 1f : 0.55f);
            v.setOnClickListener(view -> {
                minutes.element = m;
                for (TextView other : minuteViews) other.setAlpha(other == view ? 1f : 0.55f);
            });
            minuteViews.add(v);
            minuteRow.addView(v);
        }
        root.addView(minuteRow);
        LinearLayout styleRow = new LinearLayout(a);
        ArrayList<View> styleViews = new ArrayList<>();
        for (String[] s : COUNTDOWN_STYLES) {
            TextView v = new TextView(a);
            v.setTag(s[0]);
            v.setText(s[1]);
            v.setPadding(a.dpToPx(12), a.dpToPx(8), a.dpToPx(12), a.dpToPx(8));
            v.setOnClickListener(new ActionClickListener7(style, styleViews, s[0], a, 2));
            styleViews.add(v);
            styleRow.addView(v);
        }
        updateStyleSelection(styleViews, style, a);
        root.addView(styleRow);
        root.addView(UiDialogs.createButton(a.getPrimaryColor(),
                new ActionTask2(prefs, sending, minutes, style, sheet, a), a, "ابدأ العدّ"));
        a.dialogTracker.track(sheet.getDialog());
        sheet.getDialog().show();
    }

    /**
     * The start button of the host's countdown sheet (ActionTask2 kind 2): the picked minutes and
     * display style are kept in prefs for next time, the countdown goes to the server
     * (live_countdown) and then to the students through the controller ("cd"), and the sheet
     * closes. sending blocks repeated taps until the reply.
     */
    public static void saveCountdownAndStart(SharedPreferences prefs, kotlin.jvm.internal.Ref.BooleanRef sending, kotlin.jvm.internal.Ref.IntRef minutes,
                                             kotlin.jvm.internal.Ref.ObjectRef style, UiDialogs.SheetHolder sheet, LiveRoomActivity a) {
        if (sending.element || minutes.element <= 0) return;
        String chosenStyle = style.element instanceof String ? (String) style.element : "ring";
        int mins = minutes.element;
        prefs.edit().putInt("LIVE_CD_MINUTES", mins).putString("LIVE_CD_STYLE", chosenStyle).apply();
        sending.element = true;
        ApiClient.getApiService().liveCountdown("live_countdown", a.userId, a.userRole, a.subjectId, mins, chosenStyle)
                .enqueue(new Callback<unnamed.LiveCountdownResponse>() {
                    @Override
                    public void onResponse(Call<unnamed.LiveCountdownResponse> call, Response<unnamed.LiveCountdownResponse> response) {
                        sending.element = false;
                        unnamed.LiveCountdownResponse body = response.body();
                        if (body == null || !"success".equals(body.getStatus())) {
                            String msg = body != null ? body.getMessage() : null;
                            showNotice(a, msg != null && !msg.isEmpty() ? msg : "تعذّر بدء العدّ التنازلي", 2000L);
                            return;
                        }
                        sheet.getDialog().dismiss();
                        a.session.sendCountdown(mins * 60, mins * 60, chosenStyle);
                        showNotice(a, "أُبلغ الطلاب بموعد البدء", 1500L);
                    }

                    @Override
                    public void onFailure(Call<unnamed.LiveCountdownResponse> call, Throwable t) {
                        sending.element = false;
                        showNotice(a, "تعذّر الاتصال بالخادم", 2000L);
                    }
                });
    }

    /** A countdown tick posted to the main thread (SwitchRunnable2 kind 5): the seconds left are shown. */
    public static void onPostedValue(LiveRoomActivity a, int secondsLeft) {
        a.onCountdown(secondsLeft);
    }

    /**
     * The host's countdown reached this student (the controller's "cd", or the ticket's countdown):
     * a dial in the host's style counts down with a tick each second (LiveRoomActionHandler),
     * over the minutes left in the centre.
     */
    private void showCountdown(int left, int total, String style) {
        if (isHost) return;
        if (countdownView == null && left > 0) {
            countdownView = new CountdownView(this, style, false);
            countdownView.setOnSecond(new LiveRoomActionHandler(this, 6));
            countdownView.setOnZero(() -> {
                handler.post(new SwitchRunnable2(this, 0, 5));
                return Unit.INSTANCE;
            });
            ((LinearLayout) center).addView(countdownView, 0, new LinearLayout.LayoutParams(dpToPx(160), dpToPx(160)));
        }
        if (countdownView != null) {
            countdownView.setStyle(style);
            countdownView.restart(left, total);
        }
        handler.post(new SwitchRunnable2(this, left, 5));
    }

    /** A student's view of the host's countdown: the minutes left until the lecture starts. */
    private void onCountdown(int secondsLeft) {
        if (secondsLeft <= 0) {
            if (countdownView != null) {
                ((LinearLayout) center).removeView(countdownView);
                countdownView = null;
            }
            setCenter(hostPresent || !connected ? null : "بانتظار المعلّم…", false);
            return;
        }
        int mins = (secondsLeft + 59) / 60;
        setCenter("تبدأ المحاضرة خلال " + mins + (mins == 1 ? " دقيقة" : " دقائق"), false);
    }

    /**
     * The confirm of the host's sheet for removing p: the student is removed (kind "kick") or, with
     * ban set, banned from the subject's lectures ("ban"), for the picked reason (category.element)
     * and the typed note, through live_kick; the reply goes to LiveRoomExitCallback, which closes
     * the sheet once it went through or says why in hint.
     */
    public static void runLiveRoomCallback(TextView hint, kotlin.jvm.internal.Ref.ObjectRef go, kotlin.jvm.internal.Ref.ObjectRef category, LiveRoomActivity a, int ink, kotlin.jvm.internal.Ref.BooleanRef ban, android.widget.EditText input, LiveRoomController.Participant p, UiDialogs.SheetHolder sheet) {
        if (!a.isHost) return;
        if (category.element == null && !ban.element) {
            hint.setText("اختر سبب الإخراج");
            return;
        }
        int studentId;
        try {
            studentId = Integer.parseInt(p.getIdentity().replace("student:", ""));
        } catch (NumberFormatException e) {
            hint.setText("لا يمكن إخراج هذا المشارك");
            return;
        }
        String note = input.getText() == null ? "" : input.getText().toString().trim();
        String reason = category.element != null ? String.valueOf(category.element) : "other";
        if (go.element instanceof View) ((View) go.element).setEnabled(false);
        ApiClient.getApiService().liveKick("live_kick", a.userId, a.userRole, a.subjectId, studentId,
                ban.element ? "ban" : "kick", reason, note, "", "", "[]")
                .enqueue(new LiveRoomExitCallback(a, go, sheet, hint));
    }

    /** A control message of type t, with its on flag, goes to the person with this identity. */
    public static void runPeerAction(LiveRoomActivity a, String identity, String t, boolean on) {
        if ("allow".equals(t)) {
            a.session.setAllowed(identity, on);
            return;
        }
        JSONObject control = new JSONObject();
        try {
            control.put("t", t).put("on", on);
        } catch (JSONException ignored) {
            // plain keys and values
        }
        a.session.sendControl(control, identity);
    }

    @Override
    public void onBackPressed() {
        leaveRoom(this);
    }

    @Override
    protected void onDestroy() {
        NotificationChannelSetup.setActive(false);
        handler.removeCallbacksAndMessages(null);
        closeRoom();
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }
}
