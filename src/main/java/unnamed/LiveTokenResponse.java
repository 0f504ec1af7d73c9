package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTokenResponse {
    @SerializedName("is_host")
    private boolean isHost;
    @SerializedName("talk_all")
    private boolean talkAll;
    @SerializedName("turn_user")
    private String turnUser;
    @SerializedName("turn_pass")
    private String turnPass;
    private String status;
    private String message;
    private String url;
    private String token;
    private String room;
    private String title;
    private boolean recording;
    /**
     * With Gson, a field missing from the JSON keeps its Java default: null for objects, false for
     * booleans.
     */
    private LiveCountdownState countdown;
    private String code;

    public final String getCode() {
        return this.code;
    }

    public final LiveCountdownState getCountdown() {
        return this.countdown;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * All thirteen fields take part: booleans by value, the rest compared with null allowed.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveTokenResponse)) {
            return false;
        }
        LiveTokenResponse sw = (LiveTokenResponse) other;
        return Intrinsics.areEqual(this.status, sw.status) && Intrinsics.areEqual(this.message, sw.message) && Intrinsics.areEqual(this.url, sw.url) && Intrinsics.areEqual(this.token, sw.token) && this.isHost == sw.isHost && Intrinsics.areEqual(this.room, sw.room) && Intrinsics.areEqual(this.title, sw.title) && Intrinsics.areEqual(this.turnUser, sw.turnUser) && Intrinsics.areEqual(this.turnPass, sw.turnPass) && this.recording == sw.recording && Intrinsics.areEqual(this.countdown, sw.countdown) && Intrinsics.areEqual(this.code, sw.code) && this.talkAll == sw.talkAll;
    }

    public final boolean isTalkAll() {
        return this.talkAll;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * Fields are folded in the same order as in equals, multiplying by 31 at each step. A field
     * added to one method must be added to the other.
     */
    @Override
    public final int hashCode() {
        String status = this.status;
        int result = (status == null ? 0 : status.hashCode()) * 31;
        String message = this.message;
        int result2 = (result + (message == null ? 0 : message.hashCode())) * 31;
        String url = this.url;
        int result3 = (result2 + (url == null ? 0 : url.hashCode())) * 31;
        String token = this.token;
        int result4 = ViewHelper.hashBoolean((result3 + (token == null ? 0 : token.hashCode())) * 31, 31, this.isHost);
        String room = this.room;
        int result5 = (result4 + (room == null ? 0 : room.hashCode())) * 31;
        String title = this.title;
        int result6 = (result5 + (title == null ? 0 : title.hashCode())) * 31;
        String turnUser = this.turnUser;
        int result7 = (result6 + (turnUser == null ? 0 : turnUser.hashCode())) * 31;
        String turnPass = this.turnPass;
        int result8 = ViewHelper.hashBoolean((result7 + (turnPass == null ? 0 : turnPass.hashCode())) * 31, 31, this.recording);
        LiveCountdownState countdown = this.countdown;
        int result9 = (result8 + (countdown == null ? 0 : countdown.hashCode())) * 31;
        String code = this.code;
        return ((result9 + (code != null ? code.hashCode() : 0)) * 31) + Boolean.hashCode(this.talkAll);
    }

    public final String getTurnPass() {
        return this.turnPass;
    }

    public final String getTurnUser() {
        return this.turnUser;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isHost() {
        return this.isHost;
    }

    /**
     * The output prints every field as it stands, including token and turnPass. Each label string
     * comes immediately before its value across the helper calls.
     */
    @Override
    public final String toString() {
        String status = this.status;
        String message = this.message;
        String url = this.url;
        String token = this.token;
        boolean isHost = this.isHost;
        String room = this.room;
        String title = this.title;
        String turnUser = this.turnUser;
        String turnPass = this.turnPass;
        boolean recording = this.recording;
        LiveCountdownState liveCountdownState = this.countdown;
        String code = this.code;
        boolean talkAll = this.talkAll;
        StringBuilder stringBuilder = HashUtils.newBuilder5Strings(
            "LiveTokenResponse(status=", status, ", message=", message, ", url=");
        HashUtils.appendFourStrings(stringBuilder, url, ", token=", token, ", isHost=");
        stringBuilder.append(isHost);
        stringBuilder.append(", room=");
        stringBuilder.append(room);
        stringBuilder.append(", title=");
        HashUtils.appendFourStrings(stringBuilder, title, ", turnUser=", turnUser, ", turnPass=");
        stringBuilder.append(turnPass);
        stringBuilder.append(", recording=");
        stringBuilder.append(recording);
        stringBuilder.append(", countdown=");
        stringBuilder.append(liveCountdownState);
        stringBuilder.append(", code=");
        stringBuilder.append(code);
        stringBuilder.append(", talkAll=");
        return ViewHelper.appendBoolean(stringBuilder, talkAll, ")");
    }
}
