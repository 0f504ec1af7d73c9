/*
 * The live online lecture room of a subject. Opened with SUBJECT_ID, SUBJECT_NAME, USER_ID,
 * USER_NAME and USER_ROLE (MaterialHelper.openLiveRoom); it asks the backend for the room's join
 * ticket (live_token), then joins the LiveKit room with it. Every refusal or failure to connect is
 * shown as the room's notice (liveToast) and the centre text; the screen stays until left. Joined,
 * it turns the microphone and camera on and off, raises a hand and, for the host, shares the screen
 * and ends the lecture; control messages ("hand", "end") follow LiveRoomController's topic
 * "control". The chat panel sends and shows {"name", "text"} on topic "chat"; the host's menus (a
 * person's menu, the start countdown "cd") send control messages too, some to one person alone.
 * The room's own controller (LiveRoomController) takes over once it is in the build.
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
    private static final int REQ_AV_ALL = 4103;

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
        addControl(controls, v -> setChatOpen(true)).setText("محادثة");
        addControl(controls, new unnamed.LiveRoomClickListener(this, 1)).setText("مغادرة");
        findViewById(R.id.liveChatClose).setOnClickListener(new unnamed.LiveRoomClickListener(this, 4));
        findViewById(R.id.liveChatSend).setOnClickListener(new unnamed.LiveRoomClickListener(this, 5));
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

    /**
     * A join reply handed over as the live_token JSON body, with the joining user's name (avatar is
     * not shown here): the same outcome as joinSession's answer. host marks the user as the room's
     * presenter even when the reply does not.
     */
    public void onJoinResult(String name, String avatar, boolean host, String responseJson) {
        if (isFinishing() || isDestroyed()) return;
        LiveTokenResponse dto;
        try {
            dto = new com.google.gson.Gson().fromJson(responseJson, LiveTokenResponse.class);
        } catch (RuntimeException e) {
            dto = null;
        }
        if (!isBlank(name)) userName = name;
        if (dto == null) {
            onJoinFailed("تعذّر الوصول إلى خادم المحاضرات");
        } else if ("live_banned".equals(dto.getCode())) {
            onJoinFailed(dto.getMessage() != null ? dto.getMessage() : "محاضرات هذه المادة موقوفةٌ عنك مؤقّتاً");
        } else if (!"success".equals(dto.getStatus()) || isBlank(dto.getUrl()) || isBlank(dto.getToken())) {
            onJoinFailed(dto.getMessage() != null ? dto.getMessage() : "تعذّر دخول المحاضرة");
        } else {
            isHost = host || dto.isHost();
            if (!isBlank(dto.getTitle())) titleView.setText(dto.getTitle());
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

    /** Joins the LiveKit room with the ticket; a room that can't be reached ends in the notice. */
    public void connectRoom(String url, String token) {
        call(step -> {
            room = getRoomClient();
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
            if ("chat".equals(data.getTopic())) {
                try {
                    JSONObject chat = new JSONObject(new String(data.getData(), StandardCharsets.UTF_8));
                    addChatLine(chat.optString("name", "مشارك"), chat.optString("text"), false);
                } catch (JSONException ignored) {
                    // not a chat message
                }
                return;
            }
            if (isHost || !"control".equals(data.getTopic())) return;
            try {
                JSONObject control = new JSONObject(new String(data.getData(), StandardCharsets.UTF_8));
                if ("end".equals(control.optString("t"))) onLectureEnded("أنهى المعلّم المحاضرة");
                else if ("cd".equals(control.optString("t"))) onCountdown(control.optInt("left"));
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
        if (requestCode == REQ_SCREEN) onScreenCaptureResult(resultCode, data);
    }

    /** Android's screen-capture consent came back: sharing starts with it, or the host is told. */
    private void onScreenCaptureResult(int resultCode, Intent data) {
        if (room == null) return;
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
        if (requestCode == REQ_AV_ALL) {
            for (int g : grantResults) {
                if (g != PackageManager.PERMISSION_GRANTED) {
                    showNotice(this, "يلزم السماح بالمايك والكاميرا", 2500L);
                    break;
                }
            }
            return;
        }
        if (requestCode != REQ_AV || permissions.length == 0 || grantResults.length == 0) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showNotice(this, "يلزم السماح بالوصول للمتابعة", 2500L);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
            toggleMicrophone(this);
        } else if (Manifest.permission.CAMERA.equals(permissions[0])) {
            toggleCamera(this);
        }
    }

    /** The screen-capture consent, from an activity-result launcher (unnamed.LiveRoomCallback). */
    public static void handleResult(LiveRoomActivity a, androidx.activity.result.ActivityResult result) {
        a.onScreenCaptureResult(result.getResultCode(), result.getData());
    }

    /** The answer to a request for several permissions at once (permission to granted). */
    public static void onPermissionsResult(LiveRoomActivity a, java.util.Map<String, Boolean> granted) {
        if (granted.containsValue(Boolean.FALSE)) showNotice(a, "يلزم السماح بالمايك والكاميرا", 2500L);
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

    // --- Room menus and actions (unnamed.LiveRoomActions, the click handlers) -----------------

    /** Dialogs this screen opened; dismissDialogs closes whichever are still showing. */
    private final java.util.ArrayList<android.app.Dialog> dialogs = new java.util.ArrayList<>();

    private android.app.AlertDialog showDialog(android.app.AlertDialog.Builder builder) {
        android.app.AlertDialog dialog = builder.create();
        dialogs.add(dialog);
        dialog.setOnDismissListener(d -> dialogs.remove(d));
        dialog.show();
        return dialog;
    }

    /** Closes every dialog of this screen that is still showing. */
    public static void dismissDialogs(LiveRoomActivity a) {
        for (android.app.Dialog d : new java.util.ArrayList<>(a.dialogs)) {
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

    /** The LiveKit room of this screen, made on first use; connectRoom joins it. */
    public final Room getRoomClient() {
        if (room == null) {
            room = LiveKit.INSTANCE.create(getApplicationContext(), new RoomOptions(), new LiveKitOverrides());
        }
        return room;
    }

    /** The room's controller (LiveRoomController) for this screen, on the screen's scope. */
    public static LiveRoomController createSessionController(LiveRoomActivity a) {
        return new LiveRoomController(a, a.scope);
    }

    /** Starts the lecture: joins the room, or once joined turns the host's microphone on. */
    public final void beginLecture() {
        if (!connected) {
            joinSession(this);
        } else if (isHost && !micOn) {
            toggleMicrophone(this);
        }
    }

    /** Asks at once for the microphone and camera, where they are not allowed yet. */
    public static void requestAvPermissions(LiveRoomActivity a) {
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        for (String p : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (a.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) a.requestPermissions(missing.toArray(new String[0]), REQ_AV_ALL);
    }

    /** The microphone toggle; without the permission it is asked for, and the toggle follows it. */
    public static void toggleMicrophoneWithPermission(LiveRoomActivity a) {
        toggleMicrophone(a);
    }

    /** Redraws the controls and the people line from the room state. */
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

    /** The room's settings: lite mode (lower video quality), kept as "live_lite" in AppSession. */
    public static void showSettings(LiveRoomActivity a) {
        SharedPreferences sp = a.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        boolean[] lite = {sp.getBoolean("live_lite", true)};
        a.showDialog(new android.app.AlertDialog.Builder(a)
                .setTitle("إعدادات المحاضرة")
                .setMultiChoiceItems(new String[]{"وضع توفير البيانات"}, lite, (d, which, checked) -> lite[0] = checked)
                .setPositiveButton("حفظ", (d, w) -> {
                    sp.edit().putBoolean("live_lite", lite[0]).apply();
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
        Room r = a.room;
        int people = a.connected && r != null ? r.getRemoteParticipants().size() + 1 : 0;
        String info = "المادة: " + (a.subjectName.isEmpty() ? "—" : a.subjectName)
                + "\nدورك: " + (a.isHost ? "مقدّم المحاضرة" : "مشارك")
                + "\nالحاضرون: " + people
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

    /** The people sheet closed: the people line stops following the room and shows this user again. */
    public static void clearPeopleSheetRefresh(LiveRoomActivity a) {
        a.peopleShown = false;
        if (a.subView != null) a.subView.setText(a.connected ? (a.isHost ? "أنت مقدّم المحاضرة" : a.userName) : "");
    }

    /** The other people in the room, in the room's order. */
    public static java.util.ArrayList<LiveRoomModels.Participant> getParticipants(LiveRoomActivity a) {
        java.util.ArrayList<LiveRoomModels.Participant> out = new java.util.ArrayList<>();
        Room r = a.room;
        if (r == null) return out;
        for (java.util.Map.Entry<Participant.Identity, ?> e : r.getRemoteParticipants().entrySet()) {
            Participant.Identity id = e.getKey();
            out.add(new LiveRoomModels.Participant(id != null ? id.getValue() : "", ((Participant) e.getValue()).getName()));
        }
        return out;
    }

    /** Marks the style view whose tag equals styleHolder.element as picked; the others not. */
    public static void updateStyleSelection(java.util.ArrayList styleViews, kotlin.jvm.internal.Ref.ObjectRef styleHolder, LiveRoomActivity a) {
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

    /**
     * The host's menu for one person (long press in the people list): lower a raised hand, let
     * them talk or stop them, or nudge them. The picked entry goes to onSessionEvent.
     */
    public final void showParticipantMenu(LiveRoomController.Participant p) {
        if (!isHost || !connected || p.isMe()) return;
        java.util.ArrayList<String> labels = new java.util.ArrayList<>();
        for (JSONObject action : participantActions(p)) labels.add(action.optString("label"));
        showDialog(new android.app.AlertDialog.Builder(this)
                .setTitle(p.getName())
                .setItems(labels.toArray(new String[0]), (d, which) -> onSessionEvent(this, p, which)));
    }

    /** The entries of a person's menu, in menu order: label and the control message ("t", "on"). */
    private static java.util.ArrayList<JSONObject> participantActions(LiveRoomController.Participant p) {
        java.util.ArrayList<JSONObject> actions = new java.util.ArrayList<>();
        try {
            if (p.isHandUp()) actions.add(new JSONObject().put("label", "إنزال اليد").put("t", "lower"));
            actions.add(new JSONObject().put("label", p.getAllowed() ? "إيقاف الكلام" : "السماح بالكلام")
                    .put("t", "allow").put("on", !p.getAllowed()));
            actions.add(new JSONObject().put("label", "تنبيه").put("t", "nudge"));
        } catch (JSONException ignored) {
            // plain keys and values
        }
        return actions;
    }

    /** Entry `which` of p's menu was picked: its control message goes to p alone. */
    public static void onSessionEvent(LiveRoomActivity a, LiveRoomController.Participant p, Integer which) {
        java.util.ArrayList<JSONObject> actions = participantActions(p);
        if (which == null || which < 0 || which >= actions.size()) return;
        JSONObject action = actions.get(which);
        JSONObject control = new JSONObject();
        try {
            control.put("t", action.getString("t"));
            if (action.has("on")) control.put("on", action.getBoolean("on"));
        } catch (JSONException ignored) {
            // built above with these keys
        }
        a.sendControlTo(control, p.getIdentity(), () -> showNotice(a, action.optString("label"), 1200L));
    }

    /** Hides the top and control bars a few seconds from now; a later call starts the wait again. */
    public final void scheduleHideBars() {
        handler.removeCallbacks(hideBars);
        handler.postDelayed(hideBars, 4000L);
    }

    private final Runnable hideBars = () -> setBarsVisible(false);

    /** A state of the room's controller (LiveRoomController.Listener.onState), on the UI thread. */
    public static void onRoomEvent(LiveRoomActivity a, LiveRoomController.RoomEvent event) {
        if (a.closed) return;
        if (event instanceof LiveRoomController.RoomEvent.Connecting) {
            a.setCenter("جارٍ الاتصال بالمحاضرة…", true);
        } else if (event instanceof LiveRoomController.RoomEvent.Reconnecting) {
            a.setCenter("جارٍ إعادة الاتصال…", true);
        } else if (event instanceof LiveRoomController.RoomEvent.HostJoined) {
            a.setCenter(null, false);
        } else if (event instanceof LiveRoomController.RoomEvent.ParticipantJoined) {
            refreshPeopleSheet(a);
        } else if (event instanceof LiveRoomController.RoomEvent.Failed) {
            a.releaseRoom();
            a.onJoinFailed(((LiveRoomController.RoomEvent.Failed) event).getReason());
        } else if (event instanceof LiveRoomController.RoomEvent.Ended) {
            a.onLectureEnded(((LiveRoomController.RoomEvent.Ended) event).getByHost() ? "أنهى المعلّم المحاضرة" : "انتهت المحاضرة");
        }
    }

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
        View controls = findViewById(R.id.liveControls);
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
        View controls = findViewById(R.id.liveControls);
        if (controls != null) controls.setVisibility(open ? View.GONE : View.VISIBLE);
        if (!open) hideChatPanel(this);
    }

    /** Sends the typed text to everyone on the "chat" topic ({"name", "text"}) and shows it here. */
    public final void sendChatMessage() {
        android.widget.EditText input = findViewById(R.id.liveChatInput);
        if (input == null || input.getText() == null) return;
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        Room r = room;
        if (!connected || r == null) {
            showNotice(this, "لم يتم الاتصال بالمحاضرة بعد", 2000L);
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("name", userName).put("text", text);
        } catch (JSONException ignored) {
            // plain keys and values
        }
        input.setText("");
        addChatLine(userName, text, true);
        call(step -> r.getLocalParticipant().publishData(msg.toString().getBytes(StandardCharsets.UTF_8),
                DataPublishReliability.RELIABLE, "chat", null, step), () -> { }, this::commandFailed);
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

    /** The host sets how long until the lecture starts; the students see it counted ("cd"). */
    public static void showCountdownSetup(LiveRoomActivity a) {
        if (!a.isHost || !a.connected) return;
        int[] minutes = {1, 3, 5, 10};
        String[] labels = {"دقيقة", "3 دقائق", "5 دقائق", "10 دقائق"};
        a.showDialog(new android.app.AlertDialog.Builder(a)
                .setTitle("تبدأ المحاضرة بعد")
                .setItems(labels, (d, which) -> {
                    int seconds = minutes[which] * 60;
                    JSONObject cd = new JSONObject();
                    try {
                        cd.put("t", "cd").put("left", seconds).put("total", seconds).put("style", "ring");
                    } catch (JSONException ignored) {
                        // plain keys and values
                    }
                    a.sendControl(cd, () -> showNotice(a, "أُبلغ الطلاب بموعد البدء", 1500L));
                }));
    }

    /**
     * The start button of the host's countdown sheet (ActionTask2 kind 2): the picked minutes and
     * display style are kept in prefs for next time, the countdown goes to the server
     * (live_countdown) and then to the students as a "cd" control, and the sheet closes. sending
     * blocks repeated taps until the reply.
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
                        int seconds = mins * 60;
                        JSONObject cd = new JSONObject();
                        try {
                            cd.put("t", "cd").put("left", seconds).put("total", seconds).put("style", chosenStyle);
                        } catch (JSONException ignored) {
                            // plain keys and values
                        }
                        a.sendControl(cd, () -> showNotice(a, "أُبلغ الطلاب بموعد البدء", 1500L));
                    }

                    @Override
                    public void onFailure(Call<unnamed.LiveCountdownResponse> call, Throwable t) {
                        sending.element = false;
                        showNotice(a, "تعذّر الاتصال بالخادم", 2000L);
                    }
                });
    }

    /** A countdown tick posted to the main thread (SwitchRunnable2): the seconds left are shown. */
    public static void onPostedValue(LiveRoomActivity a, int secondsLeft) {
        a.onCountdown(secondsLeft);
    }

    /** A student's view of the host's countdown: the minutes left until the lecture starts. */
    private void onCountdown(int secondsLeft) {
        if (secondsLeft <= 0) {
            setCenter(hostPresent ? null : "بانتظار المعلّم…", false);
            return;
        }
        int mins = (secondsLeft + 59) / 60;
        setCenter("تبدأ المحاضرة خلال " + mins + (mins == 1 ? " دقيقة" : " دقائق"), false);
    }

    /**
     * The confirm of the host's sheet for removing p: the student is removed (kind "kick") or, with
     * ban set, banned from the subject's lectures ("ban"), for the picked reason (category.element)
     * and the typed note, through live_kick. goView stays disabled while it runs; the sheet closes
     * once it went through.
     */
    public static void runLiveRoomCallback(TextView goView, kotlin.jvm.internal.Ref.ObjectRef go, kotlin.jvm.internal.Ref.ObjectRef category, LiveRoomActivity a, int ink, kotlin.jvm.internal.Ref.BooleanRef ban, android.widget.EditText input, LiveRoomController.Participant p, UiDialogs.SheetHolder sheet) {
        if (!a.isHost) return;
        if (category.element == null && !ban.element) {
            showNotice(a, "اختر سبب الإخراج", 1800L);
            return;
        }
        int studentId;
        try {
            studentId = Integer.parseInt(p.getIdentity().replace("student:", ""));
        } catch (NumberFormatException e) {
            showNotice(a, "لا يمكن إخراج هذا المشارك", 1800L);
            return;
        }
        String note = input.getText() == null ? "" : input.getText().toString().trim();
        String reason = category.element != null ? String.valueOf(category.element) : "other";
        goView.setEnabled(false);
        ApiClient.getApiService().liveKick("live_kick", a.userId, a.userRole, a.subjectId, studentId,
                ban.element ? "ban" : "kick", reason, note, "", "", "[]").enqueue(new Callback<unnamed.GenericResponse>() {
            @Override
            public void onResponse(Call<unnamed.GenericResponse> call, Response<unnamed.GenericResponse> response) {
                if (a.isFinishing() || a.isDestroyed()) return;
                unnamed.GenericResponse body = response.body();
                if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
                    sheet.getDialog().dismiss();
                    showNotice(a, body.getMessage() != null ? body.getMessage() : "تم", 2500L);
                } else {
                    goView.setEnabled(true);
                    showNotice(a, body != null && body.getMessage() != null ? body.getMessage() : "تعذّر تنفيذ الأمر", 2500L);
                }
            }

            @Override
            public void onFailure(Call<unnamed.GenericResponse> call, Throwable t) {
                if (a.isFinishing() || a.isDestroyed()) return;
                goView.setEnabled(true);
                showNotice(a, "تعذّر الوصول إلى الخادم", 2500L);
            }
        });
    }

    /** A control message of type t, with its on flag, goes to the person with this identity. */
    public static void runPeerAction(LiveRoomActivity a, String identity, String t, boolean on) {
        JSONObject control = new JSONObject();
        try {
            control.put("t", t).put("on", on);
        } catch (JSONException ignored) {
            // plain keys and values
        }
        a.sendControlTo(control, identity, () -> { });
    }

    /** Sends obj on the control topic to one identity; then runs next, even if sending failed. */
    private void sendControlTo(JSONObject obj, String identity, Runnable next) {
        Room r = room;
        if (r == null || identity == null) {
            next.run();
            return;
        }
        // Identities can't be made from Java; the one in the room with this value is used.
        java.util.List<Participant.Identity> to = new java.util.ArrayList<>();
        for (Participant.Identity id : r.getRemoteParticipants().keySet()) {
            if (id != null && identity.equals(id.getValue())) to.add(id);
        }
        if (to.isEmpty()) {
            next.run();
            return;
        }
        call(step -> r.getLocalParticipant().publishData(obj.toString().getBytes(StandardCharsets.UTF_8),
                DataPublishReliability.RELIABLE, "control", to, step), next, next);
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
