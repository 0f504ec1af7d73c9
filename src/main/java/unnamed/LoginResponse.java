package unnamed;

import com.example.studntapp.ChildInfo;

import java.util.List;

/**
 * Reply of sup_sim_begin as LoginResponseCallback reads it, filled by Gson: status "success" with
 * the simulated person, its phone, its children (for a parent) and the label of the simulation
 * banner; otherwise message says why.
 */
public class LoginResponse {
    private String status;
    private String message;
    private LoginPayload user;
    private String phone;
    private List<ChildInfo> children;
    private String label;

    public final String getStatus() {
        return this.status;
    }

    public final String getMessage() {
        return this.message;
    }

    public final LoginPayload getUser() {
        return this.user;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final List<ChildInfo> getChildren() {
        return this.children;
    }

    public final String getLabel() {
        return this.label;
    }
}
