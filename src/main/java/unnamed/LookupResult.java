package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login_lookup, filled by Gson. status is "found" or "not_found"; a found account also
 * carries its role, the label shown under its name and, for a parent, the parent's name.
 */
public final class LookupResult {
    private String status;
    private String message;
    private String role;
    private String label;
    private String name;
    @SerializedName(alternate = "parentName", value = "parent_name")
    private String parentName;

    public final String getStatus() {
        return this.status;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getRole() {
        return this.role;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.name;
    }

    public final String getParentName() {
        return this.parentName;
    }
}
