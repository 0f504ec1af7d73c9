/*
 * Holds six nullable string fields of an avatar request reply and gives them value semantics.
 * equals compares every field, hashCode folds the same fields in the same order, and toString
 * prints them all. Every field is final and set to null at declaration. Five fields have getters;
 * photo has none and is read only by equals, hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarReqResponse {
    private final String status = null;
    private final String message = null;
    private final String request = null;
    private final String at = null;
    private final String reason = null;
    private final String photo = null;

    public final String getAt() {
        return this.at;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getReason() {
        return this.reason;
    }

    public final String getRequest() {
        return this.request;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvatarReqResponse)) {
            return false;
        }
        AvatarReqResponse avatarReqResponse = (AvatarReqResponse) obj;
        // Fields are compared in declaration order and the first mismatch returns false; photo
        // takes part even though nothing else here exposes it.
        if (!Intrinsics.areEqual(this.status, avatarReqResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, avatarReqResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.request, avatarReqResponse.request)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.at, avatarReqResponse.at)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, avatarReqResponse.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photo, avatarReqResponse.photo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int photoHash = 0;
        // Each field's hash, or 0 for null, is added and the sum multiplied by 31 before the next
        // field, with photo added last and not multiplied. With every field null the result is 0;
        // with only photo set to "a" it is 97.
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = (result + (this.request == null ? 0 : this.request.hashCode())) * 31;
        result = (result + (this.at == null ? 0 : this.at.hashCode())) * 31;
        result = (result + (this.reason == null ? 0 : this.reason.hashCode())) * 31;
        if (this.photo != null) {
            photoHash = this.photo.hashCode();
        }
        return result + photoHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = MiscUtils.builderOf("AvatarReqResponse(status=", this.status, ", message=", this.message, ", request=");
        BuilderAppends.appendFields(builder, this.request, ", at=", this.at, ", reason=");
        return TextUtil.appendAndBuild(builder, this.reason, ", photo=", this.photo, ")");
    }
}
