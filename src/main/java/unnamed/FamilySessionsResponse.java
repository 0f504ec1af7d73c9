package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the support family-accounts list (sup_family_list) read with each account's login
 * state: the rows come under "data" as FamilySessionState.
 */
public final class FamilySessionsResponse {
    private String status;
    private String message;
    @SerializedName("data")
    private List<FamilySessionState> sessions;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<FamilySessionState> getSessions() {
        return sessions;
    }
}
