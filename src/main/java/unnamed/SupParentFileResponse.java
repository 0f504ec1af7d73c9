package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to sup_pf_save and sup_pf_state: on failure error_field names the bad input; items lists
 * what is still missing, and parent the guardian on file.
 */
public final class SupParentFileResponse {
    private String status;
    private String message;
    @SerializedName("error_field")
    private String errorField;
    private List<String> items;
    private SupPfParent parent;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getErrorField() {
        return errorField;
    }

    public final List<String> getItems() {
        return items;
    }

    public final SupPfParent getParent() {
        return parent;
    }
}
