/*
 * Holds the login reply as Gson maps it, with getters and no logic of its own. Most fields take
 * the API's snake_case key, and three of them also accept a shorter alternate key. The class has
 * no constructor of its own, so any key missing from the reply leaves its field at the Java
 * default: null for strings, objects and lists, 0 for ints and false for the boolean.
 */
package unnamed;

import com.example.studntapp.ChildInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of login, filled by Gson. state is "success", "support_pending", "require_new_password"
 * or an error; error_code "unknown_phone" sends the form back to the identifier step. A support
 * login waits for the site with its request id, match code and seconds left.
 */
public final class LoginResult {
    /**
     * Null when the reply has no state key, so callers comparing it with "success" must allow for
     * null.
     */
    private String state;
    private String role;
    private LoginPayload user;
    private String phone;
    private TeamInfo team;
    /**
     * A reply with "code" instead of "error_code" fills the same field. If both keys are present,
     * Gson keeps whichever comes later in the JSON, and errorMessage and sessionToken work the
     * same way.
     */
    @SerializedName(alternate = "code", value = "error_code")
    private String errorCode;
    @SerializedName(alternate = "message", value = "error_message")
    private String errorMessage;
    @SerializedName(alternate = "token", value = "session_token")
    private String sessionToken;
    /**
     * A primitive int, so a reply without sup_request_id gives 0, which cannot be told apart from
     * a real id of 0.
     */
    @SerializedName("sup_request_id")
    private int supRequestId;
    @SerializedName("sup_code")
    private String supCode;
    /**
     * A reply without sup_left_secs gives 0 seconds left.
     */
    @SerializedName("sup_left_secs")
    private int supLeftSecs;
    @SerializedName("sup_label")
    private String supLabel;
    @SerializedName("app_icon_event")
    private String appIconEvent;
    /**
     * Both children lists stay null, not empty, when their keys are absent.
     */
    @SerializedName("parent_children")
    private List<ChildInfo> parentChildren;
    @SerializedName("alt_parent_children")
    private List<ChildInfo> altParentChildren;
    /**
     * A reply without must_change_password reads as false.
     */
    @SerializedName("must_change_password")
    private boolean mustChangePassword;

    public final String getState() {
        return this.state;
    }

    public final String getRole() {
        return this.role;
    }

    public final LoginPayload getUser() {
        return this.user;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final TeamInfo getTeam() {
        return this.team;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getSessionToken() {
        return this.sessionToken;
    }

    public final int getSupRequestId() {
        return this.supRequestId;
    }

    public final String getSupCode() {
        return this.supCode;
    }

    public final int getSupLeftSecs() {
        return this.supLeftSecs;
    }

    public final String getSupLabel() {
        return this.supLabel;
    }

    public final String getAppIconEvent() {
        return this.appIconEvent;
    }

    public final List<ChildInfo> getParentChildren() {
        return this.parentChildren;
    }

    public final List<ChildInfo> getAltParentChildren() {
        return this.altParentChildren;
    }

    public final boolean isMustChangePassword() {
        return this.mustChangePassword;
    }
}
