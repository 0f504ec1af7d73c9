/*
 * Holds a version-check response read from JSON with Gson. The SerializedName annotations give
 * most fields a primary snake_case key plus alternate keys that Gson accepts only when reading.
 * There are no setters, so a key missing from the JSON leaves its field at the Java default: null,
 * false or 0. The getters return the stored values as they are, and equals, hashCode and toString
 * each cover all twelve fields in the same order, starting with status.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class VersionResponse {
    /**
     * Written as apk_sha256; apkSha256 is also accepted when reading.
     */
    @SerializedName(alternate = "apkSha256", value = "apk_sha256")
    private String apkSha256;
    @SerializedName(alternate = "chatSecure", value = "chat_secure")
    private boolean chatSecure;
    @SerializedName(alternate = "forceUpdate", value = "force_update")
    private boolean forceUpdate;
    /**
     * Read from latest_version_code, latestVersionCode or versionCode; if all three are absent, it
     * stays 0.
     */
    @SerializedName(alternate = {"latestVersionCode", "versionCode"}, value = "latest_version_code")
    private int latestVersionCode;
    @SerializedName(alternate = {"latestVersionName", "versionName"}, value = "latest_version_name")
    private String latestVersionName;
    /**
     * message, secure and status have no SerializedName, so their JSON keys come from the field
     * names under whatever Gson naming policy is in use.
     */
    private String message;
    @SerializedName(alternate = "minVersion", value = "min_version")
    private String minVersion;
    private SecureAreas secure;
    /**
     * Only secure_screens maps to this field; no alternate key is listed, and whats_new below is
     * the same.
     */
    @SerializedName("secure_screens")
    private Map<String, Boolean> secureScreens;
    private String status;
    /**
     * Read from update_url, updateUrl or downloadUrl, and written as update_url.
     */
    @SerializedName(alternate = {"updateUrl", "downloadUrl"}, value = "update_url")
    private String updateUrl;
    @SerializedName("whats_new")
    private List<String> whatsNew;

    public final String getApkSha256() {
        return this.apkSha256;
    }

    public final boolean isChatSecure() {
        return this.chatSecure;
    }

    public final boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public final int getLatestVersionCode() {
        return this.latestVersionCode;
    }

    public final String getLatestVersionName() {
        return this.latestVersionName;
    }

    @Override
    public final boolean equals(Object obj) {
        VersionResponse y;

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionResponse)) {
            return false;
        }
        y = (VersionResponse) obj;
        // Fields are compared in the same order hashCode folds them. Reference fields go through
        // Intrinsics.areEqual, so two nulls count as equal, while the int and both booleans are
        // compared directly.
        if (!Intrinsics.areEqual(this.status, y.status)) {
            return false;
        }
        if (this.latestVersionCode != y.latestVersionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latestVersionName, y.latestVersionName)) {
            return false;
        }
        if (this.forceUpdate != y.forceUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateUrl, y.updateUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkSha256, y.apkSha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minVersion, y.minVersion)) {
            return false;
        }
        if (this.chatSecure != y.chatSecure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secure, y.secure)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secureScreens, y.secureScreens)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, y.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.whatsNew, y.whatsNew)) {
            return false;
        }
        return true;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getMinVersion() {
        return this.minVersion;
    }

    public final SecureAreas getSecure() {
        return this.secure;
    }

    @Override
    public final int hashCode() {
        // Every reference field, status included, counts as 0 when null.
        int hashCode = HashUtils.hashWithInt(this.latestVersionCode, (this.status == null ? 0 : this.status.hashCode()) * 31, 31);
        // latestVersionCode, forceUpdate and chatSecure go through HashUtils helpers at their
        // place in the field order. Each other field adds its hash, or 0, and the sum is
        // multiplied by 31.
        int m = HashUtils.hashWithBoolean((hashCode + (this.latestVersionName == null ? 0 : this.latestVersionName.hashCode())) * 31, 31, this.forceUpdate);
        int hashCode2 = (m + (this.updateUrl == null ? 0 : this.updateUrl.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.apkSha256 == null ? 0 : this.apkSha256.hashCode())) * 31;
        int m2 = HashUtils.hashWithBoolean((hashCode3 + (this.minVersion == null ? 0 : this.minVersion.hashCode())) * 31, 31, this.chatSecure);
        int hashCode4 = (m2 + (this.secure == null ? 0 : this.secure.hashCode())) * 31;
        int hashCode5 = (hashCode4 + (this.secureScreens == null ? 0 : this.secureScreens.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return hashCode6 + (this.whatsNew != null ? this.whatsNew.hashCode() : 0);
    }

    public final Map getSecureScreens() {
        return this.secureScreens;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUpdateUrl() {
        return this.updateUrl;
    }

    public final List getWhatsNew() {
        return this.whatsNew;
    }

    @Override
    public final String toString() {
        // Prints each field after its label, in the order equals compares them; the HashUtils
        // helpers supply the opening labels and the stretch from updateUrl to minVersion.
        StringBuilder buildStringWithInt = HashUtils.newBuilderWithInt("VersionResponse(status=", this.status, ", latestVersionCode=", this.latestVersionCode, ", latestVersionName=");
        buildStringWithInt.append(this.latestVersionName);
        buildStringWithInt.append(", forceUpdate=");
        buildStringWithInt.append(this.forceUpdate);
        buildStringWithInt.append(", updateUrl=");
        HashUtils.appendFourStrings(buildStringWithInt, this.updateUrl, ", apkSha256=", this.apkSha256, ", minVersion=");
        buildStringWithInt.append(this.minVersion);
        buildStringWithInt.append(", chatSecure=");
        buildStringWithInt.append(this.chatSecure);
        buildStringWithInt.append(", secure=");
        buildStringWithInt.append(this.secure);
        buildStringWithInt.append(", secureScreens=");
        buildStringWithInt.append(this.secureScreens);
        buildStringWithInt.append(", message=");
        buildStringWithInt.append(this.message);
        buildStringWithInt.append(", whatsNew=");
        buildStringWithInt.append(this.whatsNew);
        buildStringWithInt.append(")");
        return buildStringWithInt.toString();
    }
}
