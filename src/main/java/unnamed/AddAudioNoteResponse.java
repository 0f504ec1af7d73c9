/*
 * Holds a status string, a message string and an AudioNote, exposes them through getters, and
 * bases equals, hashCode and toString on the same three fields in the order status, message, note.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AddAudioNoteResponse {

    private final String status = null;

    private final String message = null;

    private final unnamed.AudioNote note = null;

    public final String getMessage() {
        return this.message;
    }

    public final unnamed.AudioNote getNote() {
        return this.note;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Two responses are equal only when all three fields match, and Intrinsics.areEqual treats two
     * nulls as equal, so two all-null responses compare equal.
     */
    @java.lang.Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof unnamed.AddAudioNoteResponse)) {
            return false;
        }

        unnamed.AddAudioNoteResponse addAudioNoteResponse = (unnamed.AddAudioNoteResponse)other;

        if (!Intrinsics.areEqual(this.status, addAudioNoteResponse.status)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.message, addAudioNoteResponse.message)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.note, addAudioNoteResponse.note)) {
            return false;
        }

        return true;
    }

    @java.lang.Override
    public final int hashCode() {
        // The fields combine as (h(status) * 31 + h(message)) * 31 + h(note), where a null field
        // counts as 0, so an all-null response hashes to 0.
        int v0 = 0;
        int v1 = (this.status == null ? 0 : this.status.hashCode()) * 0x1F;
        int v2 = (v1 + (this.message == null ? 0 : this.message.hashCode())) * 0x1F;
        if (this.note != null) {
            v0 = this.note.hashCode();
        }

        return v2 + v0;
    }

    @java.lang.Override
    public final String toString() {
        // StringBuilder.append writes a null note as the text null.
        StringBuilder sBuilder = unnamed.HashUtils.newBuilder5Strings("AddAudioNoteResponse(status=", this.status, ", message=", this.message, ", note=");
        sBuilder.append(this.note);
        sBuilder.append(")");
        return sBuilder.toString();
    }
}
