/*
 * Carries a live-session token reply parsed by Gson, with value semantics over all thirteen
 * fields. Four fields take snake_case JSON keys through SerializedName, and the rest use their
 * field names as keys. equals, hashCode and toString all cover the same set of fields, so two
 * replies with identical content compare and hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTokenResponse {
    /**
     * Gson fills this from the JSON key is_host rather than from the field name; talk_all,
     * turn_user and turn_pass below are mapped the same way.
     */
    @SerializedName("is_host")
    private boolean isHost;
    @SerializedName("talk_all")
    private boolean talkAll;
    @SerializedName("turn_user")
    private String turnUser;
    @SerializedName("turn_pass")
    private String turnPass;
    /**
     * Without an annotation Gson uses the field name itself, so the JSON key here is status.
     */
    private String status;
    private String message;
    private String url;
    private String token;
    private String room;
    private String title;
    private boolean recording;
    /**
     * Nested object parsed by Gson into its own type; it is compared and hashed through its own
     * equals and hashCode.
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

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveTokenResponse)) {
            return false;
        }
        LiveTokenResponse sw = (LiveTokenResponse) other;
        // Object fields are compared with Intrinsics.areEqual, which treats two nulls as equal,
        // and booleans with ==; any one differing field makes the replies unequal.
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

    @Override
    public final int hashCode() {
        // Builds the hash by folding each field into a running value that is multiplied by 31, in
        // the same order as equals; a null field adds 0, so with status and message both null the
        // value after the second step is still 0.
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int result2 = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int result3 = (result2 + (this.url == null ? 0 : this.url.hashCode())) * 31;
        // The boolean fields isHost and recording are folded in through ViewHelper.hashBoolean,
        // while talkAll at the end uses Boolean.hashCode directly.
        int result4 = ViewHelper.hashBoolean((result3 + (this.token == null ? 0 : this.token.hashCode())) * 31, 31, this.isHost);
        int result5 = (result4 + (this.room == null ? 0 : this.room.hashCode())) * 31;
        int result6 = (result5 + (this.title == null ? 0 : this.title.hashCode())) * 31;
        int result7 = (result6 + (this.turnUser == null ? 0 : this.turnUser.hashCode())) * 31;
        int result8 = ViewHelper.hashBoolean((result7 + (this.turnPass == null ? 0 : this.turnPass.hashCode())) * 31, 31, this.recording);
        int result9 = (result8 + (this.countdown == null ? 0 : this.countdown.hashCode())) * 31;
        return ((result9 + (this.code != null ? this.code.hashCode() : 0)) * 31) + Boolean.hashCode(this.talkAll);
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

    @Override
    public final String toString() {
        // Prints every field, booleans included, in the same order as equals, and ends with a
        // closing parenthesis.
        StringBuilder stringBuilder = HashUtils.newBuilder5Strings(
            "LiveTokenResponse(status=", this.status, ", message=", this.message, ", url=");
        HashUtils.appendFourStrings(stringBuilder, this.url, ", token=", this.token, ", isHost=");
        stringBuilder.append(this.isHost);
        stringBuilder.append(", room=");
        stringBuilder.append(this.room);
        stringBuilder.append(", title=");
        HashUtils.appendFourStrings(stringBuilder, this.title, ", turnUser=", this.turnUser, ", turnPass=");
        stringBuilder.append(this.turnPass);
        stringBuilder.append(", recording=");
        stringBuilder.append(this.recording);
        stringBuilder.append(", countdown=");
        stringBuilder.append(this.countdown);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", talkAll=");
        return ViewHelper.appendBoolean(stringBuilder, this.talkAll, ")");
    }
}
