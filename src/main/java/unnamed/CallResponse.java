/*
 * Holds one call-related server response as 21 fields that Gson fills from JSON, as the
 * SerializedName annotations show. The shown members only read the fields: getters expose them,
 * equals and hashCode both cover every field in the same order so equal instances hash alike, and
 * toString renders each field after its name. Unannotated fields bind to JSON keys equal to their
 * own names under Gson's default naming, while the annotated ones bind to snake_case keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CallResponse {
    /**
     * Int and boolean fields keep 0 or false when the JSON lacks their key, while String fields
     * stay null, so any String getter may return null.
     */
    private int back;
    private String consult;
    private int elapsed;
    private String message;
    private String reason;
    private String state;
    private String status;
    private String title;
    private String token;
    private String url;
    private boolean waiting;
    
    /**
     * The annotation, not the Java name, decides the JSON key, so renaming the field keeps the
     * ask_save mapping but editing the annotation string breaks it.
     */
    @SerializedName("ask_save")
    private boolean askSave;
    
    @SerializedName("back_to")
    private String backTo;
    
    @SerializedName("call_id")
    private int callId;
    
    @SerializedName("peer_name")
    private String peerName;
    
    @SerializedName("peer_photo")
    private String peerPhoto;
    
    /**
     * Without an annotation this field reads the key rang itself, unlike its annotated neighbours.
     */
    private boolean rang;
    
    @SerializedName("ring_secs")
    private int ringSecs;
    
    private boolean recorded;
    
    @SerializedName("turn_pass")
    private String turnPass;
    
    @SerializedName("turn_user")
    private String turnUser;
    
    public final boolean getAskSave() {
        return askSave;
    }
    
    public final int getBack() {
        return back;
    }
    
    public final String getBackTo() {
        return backTo;
    }
    
    public final int getCallId() {
        return callId;
    }
    
    public final String getConsult() {
        return consult;
    }
    
    @Override
    public final boolean equals(Object obj) {
        // The identity check skips comparing all 21 fields when both references are the same
        // object.
        if (this == obj) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false before the cast is
        // reached.
        if (!(obj instanceof CallResponse)) {
            return false;
        }
        CallResponse cr = (CallResponse) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so String
        // fields compare without a null check, while int and boolean fields use ==. The && chain
        // stops at the first differing field, so two responses that differ only in consult pass
        // every other check and fail on the last one.
        return Intrinsics.areEqual(this.status, cr.status) &&
            Intrinsics.areEqual(this.message, cr.message) &&
            Intrinsics.areEqual(this.title, cr.title) &&
            Intrinsics.areEqual(this.reason, cr.reason) && this.callId == cr.callId &&
            Intrinsics.areEqual(this.url, cr.url) && Intrinsics.areEqual(this.token, cr.token) &&
            Intrinsics.areEqual(this.peerName, cr.peerName) &&
            Intrinsics.areEqual(this.peerPhoto, cr.peerPhoto) &&
            this.ringSecs == cr.ringSecs && Intrinsics.areEqual(this.state, cr.state) &&
            this.recorded == cr.recorded && this.askSave == cr.askSave &&
            this.elapsed == cr.elapsed &&
            Intrinsics.areEqual(this.turnUser, cr.turnUser) &&
            Intrinsics.areEqual(this.turnPass, cr.turnPass) &&
            this.waiting == cr.waiting && this.rang == cr.rang &&
            this.back == cr.back && Intrinsics.areEqual(this.backTo, cr.backTo) &&
            Intrinsics.areEqual(this.consult, cr.consult);
    }
    
    public final int getElapsed() {
        return elapsed;
    }
    
    public final String getMessage() {
        return message;
    }
    
    public final String getPeerName() {
        return peerName;
    }
    
    @Override
    public final int hashCode() {
        // Each string step adds the field's hash, or 0 when it is null, to the running value and
        // then multiplies by 31; int and boolean fields go through helper calls that take the
        // running value and 31.
        int result = this.status.hashCode() * 31;
        result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.reason != null ? this.reason.hashCode() : 0)) * 31;
        result = HashUtils.combineHashInt(this.callId, result, 31);
        result = (result + (this.url != null ? this.url.hashCode() : 0)) * 31;
        result = (result + (this.token != null ? this.token.hashCode() : 0)) * 31;
        result = (result + (this.peerName != null ? this.peerName.hashCode() : 0)) * 31;
        result = (result + (this.peerPhoto != null ? this.peerPhoto.hashCode() : 0)) * 31;
        result = HashUtils.combineHashInt(this.ringSecs, result, 31);
        // The inner call folds recorded into the value that already holds state, and the outer
        // call then folds askSave, keeping the field order that equals uses.
        result = EddsaHashProvider.hashBoolean(
            EddsaHashProvider.hashBoolean((result + (this.state != null ? this.state.hashCode() : 0)) * 31, 31, this.recorded),
            31, this.askSave);
        result = HashUtils.combineHashInt(this.elapsed, result, 31);
        result = (result + (this.turnUser != null ? this.turnUser.hashCode() : 0)) * 31;
        result = EddsaHashProvider.hashBoolean(
            EddsaHashProvider.hashBoolean((result + (this.turnPass != null ? this.turnPass.hashCode() : 0)) * 31, 31, this.waiting),
            31, this.rang);
        result = HashUtils.combineHashInt(this.back, result, 31);
        result = (result + (this.backTo != null ? this.backTo.hashCode() : 0)) * 31;
        // The last field is added with no trailing multiplication, which closes the chain.
        return result + (this.consult != null ? this.consult.hashCode() : 0);
    }
    
    public final String getPeerPhoto() {
        return peerPhoto;
    }
    
    public final boolean getRang() {
        return rang;
    }
    
    public final String getReason() {
        return reason;
    }
    
    public final boolean getRecorded() {
        return recorded;
    }
    
    public final int getRingSecs() {
        return ringSecs;
    }
    
    public final String getState() {
        return state;
    }
    
    public final String getStatus() {
        return status;
    }
    
    public final String getTitle() {
        return title;
    }
    
    public final String getToken() {
        return token;
    }
    
    public final String getTurnPass() {
        return turnPass;
    }
    
    public final String getTurnUser() {
        return turnUser;
    }
    
    public final String getUrl() {
        return url;
    }
    
    @Override
    public final String toString() {
        // Rendering opens with the class name and the status label; some helper calls end on a
        // label such as ", state=", which the direct appends below then follow with its value.
        StringBuilder stringBuilder = HashUtils.newBuilder5Strings(
            "CallResponse(status=", this.status, ", message=", this.message, ", title=");
        HashUtils.appendAll(stringBuilder, this.title, ", reason=", this.reason, ", callId=");
        HashUtils.appendFourValues(this.callId, ", url=", this.url, ", token=", stringBuilder);
        HashUtils.appendAll(stringBuilder, this.token, ", peerName=", this.peerName, ", peerPhoto=");
        HashUtils.appendIntField(this.ringSecs, this.peerPhoto, ", ringSecs=", ", state=", stringBuilder);
        // StringBuilder has overloads for String, boolean and int, so these fields are appended
        // directly, and a null state prints as "null".
        stringBuilder.append(this.state);
        stringBuilder.append(", recorded=");
        stringBuilder.append(this.recorded);
        stringBuilder.append(", askSave=");
        stringBuilder.append(this.askSave);
        stringBuilder.append(", elapsed=");
        stringBuilder.append(this.elapsed);
        stringBuilder.append(", turnUser=");
        HashUtils.appendAll(stringBuilder, this.turnUser, ", turnPass=", this.turnPass, ", waiting=");
        stringBuilder.append(this.waiting);
        stringBuilder.append(", rang=");
        stringBuilder.append(this.rang);
        stringBuilder.append(", back=");
        HashUtils.appendFourValues(this.back, ", backTo=", this.backTo, ", consult=", stringBuilder);
        // The consult value and the closing parenthesis end the text, which mirrors the field
        // order of equals.
        return HashUtils.finish(this.consult, ")", stringBuilder);
    }
    
    public final boolean getWaiting() {
        return this.waiting;
    }
}
