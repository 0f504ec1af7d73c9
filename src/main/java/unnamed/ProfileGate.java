package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// Profile-completion status of an account, as the backend reports it: which fields are still
// missing, whether completing them is required, and by which date.
public final class ProfileGate {
    @SerializedName("name")
    private final String name;
    @SerializedName("account_type")
    private final String accountType;
    @SerializedName("required")
    private final boolean required;
    @SerializedName("deadline_date")
    private final String deadlineDate;
    @SerializedName("missing_labels")
    private final List<String> missingLabels;

    public ProfileGate(String name, String accountType, boolean required, String deadlineDate, List<String> missingLabels) {
        this.name = name;
        this.accountType = accountType;
        this.required = required;
        this.deadlineDate = deadlineDate;
        this.missingLabels = missingLabels;
    }

    public String getName() {
        return name;
    }

    /** "child" for a child's account, otherwise the account's own role. */
    public String getAccountType() {
        return accountType;
    }

    public boolean isRequired() {
        return required;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public List<String> getMissingLabels() {
        return missingLabels;
    }
}
