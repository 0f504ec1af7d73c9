package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A value class over six fields: status, message, request, at, reason and photo. equals, hashCode
 * and toString all cover the six in that order, so a new field must go into all three.
 */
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
        // Fields are compared with null-tolerant equality, so two nulls match. The check stops at
        // the first mismatch.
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
        String status = this.status;
        int photoHash = 0;
        // The hash is a base-31 polynomial over the six fields, with null counting as 0. An
        // instance with all fields null hashes to 0. Field order changes the result.
        int result = (status == null ? 0 : status.hashCode()) * 31;
        String message = this.message;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        String request = this.request;
        result = (result + (request == null ? 0 : request.hashCode())) * 31;
        String at = this.at;
        result = (result + (at == null ? 0 : at.hashCode())) * 31;
        String reason = this.reason;
        result = (result + (reason == null ? 0 : reason.hashCode())) * 31;
        String photo = this.photo;
        if (photo != null) {
            photoHash = photo.hashCode();
        }
        return result + photoHash;
    }

    @Override
    public final String toString() {
        String status = this.status;
        String message = this.message;
        String request = this.request;
        String at = this.at;
        String reason = this.reason;
        String photo = this.photo;
        // toString prints every field, nulls included, in the same order as equals.
        StringBuilder builder = MiscUtils.builderOf("AvatarReqResponse(status=", status, ", message=", message, ", request=");
        BuilderAppends.appendFields(builder, request, ", at=", at, ", reason=");
        return TextUtil.appendAndBuild(builder, reason, ", photo=", photo, ")");
    }
}
