/*
 * The live online lecture room of a subject. Opened with SUBJECT_ID, SUBJECT_NAME, USER_ID,
 * USER_NAME and USER_ROLE (MaterialHelper.openLiveRoom); it asks the backend for the room's join
 * ticket (live_token), then joins the LiveKit room with it. Every refusal or failure to connect is
 * shown as the room's notice (liveToast) and the centre text; the screen stays until left. Joined,
 * it turns the microphone and camera on and off, raises a hand and, for the host, shares the screen
 * and ends the lecture; control messages ("hand", "end") follow LiveRoomController's topic
 * "control". The room's own controller (LiveRoomController) takes over once it is in the build.
 */
package com.welvilin.resalaty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.livekit.android.ConnectOptions;
import io.livekit.android.LiveKit;
import io.livekit.android.LiveKitOverrides;
import io.livekit.android.RoomOptions;
import io.livekit.android.events.RoomEvent;
import io.livekit.android.room.Room;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.track.DataPublishReliability;

import java.nio.charset.StandardCharsets;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.LiveTokenResponse;

public final class LiveRoomActivity extends AppCompatActivity {
    /** Read by the room's callbacks before they act; no state of its own. */
    public static int INITIAL_COUNT;
    public static int stateFlags;

    public final int dpToPx(int dp) { return (int) (dp * getResources().getDisplayMetrics().density); }

    private static final int REQ_AV = 4101;
    private static final int REQ_SCREEN = 4102;

    private int subjectId;
    private String subjectName = "";
    private int userId;
    private String userName = "";
    private String userRole = "student";

    private TextView titleView, subView, centerText, toastView;
    private ProgressBar progress;
    private View center;
    private Button micButton, camButton, handButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideToast = () -> {
        if (toastView != null) toastView.setVisibility(View.GONE);
    };

    private Call<LiveTokenResponse> tokenCall;
    private Room room;
    private boolean isHost, joining, connected, micOn, camOn, screenOn, handUp, closed, hostPresent;
    private boolean peopleShown;
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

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
        titleView.setText(subjectName.isEmpty() ? "المحاضرة المباشرة" : subjectName);
        findViewById(R.id.liveBack).setOnClickListener(v -> leaveRoom(this));

        LinearLayout controls = findViewById(R.id.liveControls);
        micButton = addControl(controls, v -> toggleMicrophone(this));
        camButton = addControl(controls, v -> toggleCamera(this));
        handButton = addControl(controls, v -> toggleHandRaise(this));
        addControl(controls, v -> leaveRoom(this)).setText("مغادرة");
        updateControls();

        joinSession(this);
    }

    private String extra(String key, String fallback) {
        String v = getIntent().getStringExtra(key);
        return v != null ? v : (fallback != null ? fallback : "");
    }

    private Button addControl(LinearLayout controls, View.OnClickListener click) {
        Button b = new Button(this);
        b.setAllCaps(false);
        b.setOnClickListener(click);
        controls.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return b;
    }

    /** Refreshes the control labels from the room state; the controls act only once joined. */
    public final void updateControls() {
        if (micButton == null) return;
        micButton.setText(micOn ? "كتم" : "مايك");
        camButton.setText(camOn ? "إيقاف الكاميرا" : "كاميرا");
        handButton.setText(handUp ? "إنزال اليد" : "رفع اليد");
        micButton.setEnabled(connected);
        camButton.setEnabled(connected);
        handButton.setEnabled(connected && !isHost);
    }

    private void setCenter(String text, boolean busy) {
        center.setVisibility(text == null ? View.GONE : View.VISIBLE);
        centerText.setText(text);
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    // --- Joining -------------------------------------------------------------------------------

    /** Asks the backend for the room's ticket (live_token) for this user, role and subject. */
    public static void joinSession(LiveRoomActivity a) {
        if (a.joining || a.connected || a.closed) return;
        a.joining = true;
        a.setCenter("جارٍ الاتصال بالمحاضرة…", true);
        a.subView.setText("");
        String deviceId = a.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("DEVICE_ID", "");
        a.tokenCall = ApiClient.getApiService().liveToken("live_token", a.userId, a.userRole, a.subjectId,
                deviceId != null ? deviceId : "");
        a.tokenCall.enqueue(new Callback<LiveTokenResponse>() {
            @Override
            public void onResponse(Call<LiveTokenResponse> call, Response<LiveTokenResponse> response) {
                if (a.isFinishing() || a.isDestroyed()) return;
                LiveTokenResponse dto = response.body();
                if (!response.isSuccessful() || dto == null) {
                    a.onJoinFailed("تعذّر الوصول إلى خادم المحاضرات");
                } else if ("live_banned".equals(dto.getCode())) {
                    a.onJoinFailed(dto.getMessage() != null ? dto.getMessage() : "محاضرات هذه المادة موقوفةٌ عنك مؤقّتاً");
                } else if (!"success".equals(dto.getStatus()) || isBlank(dto.getUrl()) || isBlank(dto.getToken())) {
                    a.onJoinFailed(dto.getMessage() != null ? dto.getMessage() : "تعذّر دخول المحاضرة");
                } else {
                    a.isHost = dto.isHost();
                    if (!isBlank(dto.getTitle())) a.titleView.setText(dto.getTitle());
                    a.connectRoom(dto.getUrl(), dto.getToken());
                }
            }

            @Override
            public void onFailure(Call<LiveTokenResponse> call, Throwable t) {
                if (a.isFinishing() || a.isDestroyed() || call.isCanceled()) return;
                a.onJoinFailed("تعذّر الوصول إلى خادم المحاضرات");
            }
        });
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

    /** Joins the LiveKit room with the ticket; a room that can't be reached ends in the notice. */
    private void connectRoom(String url, String token) {
        call(step -> {
            room = LiveKit.INSTANCE.create(getApplicationContext(), new RoomOptions(), new LiveKitOverrides());
            // Watched before connecting, so no event of the join is missed.
            FlowKt.launchIn(FlowKt.onEach(room.getEvents().getEvents(), (event, cont) -> {
                onRoomEvent((RoomEvent) event);
                return Unit.INSTANCE;
            }), scope);
            return room.connect(url, token, new ConnectOptions(), step);
        }, () -> {
            joining = false;
            connected = true;
            subView.setText(isHost ? "أنت مقدّم المحاضرة" : userName);
            hostPresent = teacherInRoom();
            setCenter(isHost || hostPresent ? null : "بانتظار المعلّم…", false);
            updateControls();
        }, this::onConnectFailed);
    }

    /** Teachers join with identities "teacher:..." (LiveRoomController.isTeacher). */
    private boolean teacherInRoom() {
        Room r = room;
        if (r == null) return false;
        for (Participant.Identity id : r.getRemoteParticipants().keySet()) {
            if (id != null && id.getValue().startsWith("teacher:")) return true;
        }
        return false;
    }

    /** The room's events, on the main thread: the teacher coming and going, the end of the lecture. */
    private void onRoomEvent(RoomEvent event) {
        if (closed || !connected) return;
        if (event instanceof RoomEvent.ParticipantConnected || event instanceof RoomEvent.ParticipantDisconnected) {
            boolean here = teacherInRoom();
            if (!isHost && hostPresent && !here) onHostLeft(this);
            else if (!isHost && here) setCenter(null, false);
            hostPresent = here;
        } else if (event instanceof RoomEvent.DataReceived) {
            RoomEvent.DataReceived data = (RoomEvent.DataReceived) event;
            if (isHost || !"control".equals(data.getTopic())) return;
            try {
                JSONObject control = new JSONObject(new String(data.getData(), StandardCharsets.UTF_8));
                if ("end".equals(control.optString("t"))) onLectureEnded("أنهى المعلّم المحاضرة");
            } catch (JSONException ignored) {
                // not a control message
            }
        } else if (event instanceof RoomEvent.Disconnected) {
            onLectureEnded("انتهت المحاضرة");
        }
    }

    private void onLectureEnded(String reason) {
        releaseRoom();
        handUp = micOn = camOn = screenOn = false;
        setCenter(reason, false);
        updateControls();
        showNotice(this, reason, 3500L);
    }

    private void onConnectFailed() {
        releaseRoom();
        onJoinFailed("تعذّر الاتصال بالغرفة");
    }

    /** One suspending room call, given the continuation it resumes. */
    private interface RoomCall {
        Object run(Continuation<Object> step) throws Exception;
    }

    /**
     * Runs a room call; its outcome comes back on the main thread: done on success, failed on an
     * error, whether the call finished at once or later. Nothing runs once the screen has closed.
     */
    private void call(RoomCall roomCall, Runnable done, Runnable failed) {
        Continuation<Object> step = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return Dispatchers.getMain();
            }

            @Override
            public void resumeWith(Object result) {
                runOnUiThread(() -> {
                    if (closed) return;
                    if (result instanceof Result.Failure) failed.run();
                    else done.run();
                });
            }
        };
        Object result;
        try {
            result = roomCall.run(step);
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) step.resumeWith(result);
    }

    private void commandFailed() {
        showNotice(this, "تعذّر تنفيذ الأمر", 2000L);
    }

    // --- Controls ------------------------------------------------------------------------------

    public static void toggleMicrophone(LiveRoomActivity a) {
        if (!a.connected || a.room == null) return;
        if (!a.hasAvPermission(Manifest.permission.RECORD_AUDIO)) return;
        boolean on = !a.micOn;
        a.call(step -> a.room.getLocalParticipant().setMicrophoneEnabled(on, step), () -> {
            a.micOn = on;
            a.updateControls();
        }, a::commandFailed);
    }

    public static void toggleCamera(LiveRoomActivity a) {
        if (!a.connected || a.room == null) return;
        if (!a.hasAvPermission(Manifest.permission.CAMERA)) return;
        boolean on = !a.camOn;
        a.call(step -> a.room.getLocalParticipant().setCameraEnabled(on, step), () -> {
            a.camOn = on;
            a.updateControls();
        }, a::commandFailed);
    }

    /** Raising a hand asks the teacher to let this student talk: a "hand" control message. */
    public static void toggleHandRaise(LiveRoomActivity a) {
        if (!a.connected || a.isHost) return;
        a.handUp = !a.handUp;
        a.updateControls();
        JSONObject hand = new JSONObject();
        try {
            hand.put("t", "hand").put("up", a.handUp).put("name", a.userName);
        } catch (JSONException ignored) {
            // plain keys and values
        }
        a.sendControl(hand, null);
        showNotice(a, a.handUp ? "رُفعت يدك — بانتظار المعلّم" : "أُنزلت يدك", 2000L);
    }

    /** The host shares the screen after Android's capture consent, or stops sharing it. */
    public static void toggleScreenShare(LiveRoomActivity a) {
        if (!a.connected || !a.isHost || a.room == null) return;
        if (a.screenOn) {
            a.call(step -> a.room.getLocalParticipant().setScreenShareEnabled(false, null, step), () -> {
                a.screenOn = false;
                a.updateControls();
            }, a::commandFailed);
            return;
        }
        MediaProjectionManager projection = (MediaProjectionManager) a.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        a.startActivityForResult(projection.createScreenCaptureIntent(), REQ_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_SCREEN || room == null) return;
        if (resultCode != RESULT_OK || data == null) {
            showNotice(this, "لم تُشارَك الشاشة", 2000L);
            return;
        }
        call(step -> room.getLocalParticipant().setScreenShareEnabled(true, data, step), () -> {
            screenOn = true;
            updateControls();
        }, this::commandFailed);
    }

    /** The host ends the lecture for everyone: an "end" control message, then leaves. */
    public static void endSession(LiveRoomActivity a) {
        if (!a.isHost || !a.connected) {
            leaveRoom(a);
            return;
        }
        JSONObject end = new JSONObject();
        try {
            end.put("t", "end");
        } catch (JSONException ignored) {
            // plain key and value
        }
        a.sendControl(end, () -> leaveRoom(a));
    }

    /** Sends obj on the room's control topic to everyone; then runs next, even if sending failed. */
    private void sendControl(JSONObject obj, Runnable next) {
        Room r = room;
        Runnable after = next != null ? next : () -> { };
        if (r == null) {
            after.run();
            return;
        }
        call(step -> r.getLocalParticipant().publishData(obj.toString().getBytes(StandardCharsets.UTF_8),
                DataPublishReliability.RELIABLE, "control", null, step), after, after);
    }

    private boolean hasAvPermission(String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        requestPermissions(new String[]{permission}, REQ_AV);
        return false;
    }

    /** Once the microphone or camera is allowed, the control that asked for it is turned on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_AV || permissions.length == 0 || grantResults.length == 0) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showNotice(this, "يلزم السماح بالوصول للمتابعة", 2500L);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
            toggleMicrophone(this);
        } else if (Manifest.permission.CAMERA.equals(permissions[0])) {
            toggleCamera(this);
        }
    }

    /** The teacher left: students stay and wait for the teacher to come back. */
    public static void onHostLeft(LiveRoomActivity a) {
        if (a.isHost) return;
        a.setCenter("غادر المعلّم — بانتظار عودته…", false);
        showNotice(a, "غادر المعلّم المحاضرة", 3500L);
    }

    /** Leaves the room and closes the screen. */
    public static void leaveRoom(LiveRoomActivity a) {
        a.closeRoom();
        a.finish();
    }

    private void closeRoom() {
        closed = true;
        if (tokenCall != null) tokenCall.cancel();
        releaseRoom();
    }

    private void releaseRoom() {
        Room r = room;
        room = null;
        connected = false;
        if (r == null) return;
        try {
            r.disconnect();
            r.release();
        } catch (Throwable ignored) {
            // already torn down
        }
    }

    // --- Posted UI steps (unnamed.LiveRoomTask2 runs them on the UI thread) ----------------------

    /** Shows or hides the top bar and the control bar over the stage. */
    public final void setBarsVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        View top = findViewById(R.id.liveTop);
        if (top != null) top.setVisibility(v);
        View controls = findViewById(R.id.liveControls);
        if (controls != null) controls.setVisibility(v);
    }

    /** Lists the people in the room under the title until the screen closes. */
    public static void attachPeopleOverlay(LiveRoomActivity a) {
        a.peopleShown = true;
        refreshPeopleSheet(a);
    }

    /** Refreshes the people line, once it is shown: this user first, then the others by name. */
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

    public static void refreshPeopleSheet(LiveRoomActivity a) {
        if (!a.peopleShown || a.subView == null) return;
        Room r = a.room;
        if (r == null) return;
        StringBuilder line = new StringBuilder(a.userName.isEmpty() ? "أنت" : a.userName);
        for (Participant p : r.getRemoteParticipants().values()) {
            String name = p.getName();
            line.append("، ").append(name == null || name.isEmpty() ? "مشارك" : name);
        }
        a.subView.setText("الحاضرون (" + (r.getRemoteParticipants().size() + 1) + "): " + line);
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

    @Override
    public void onBackPressed() {
        leaveRoom(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        closeRoom();
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }
}
