package unnamed;

import java.util.List;

/**
 * A student's profile-completion state on the support side (ApprovalViews): whose file it is,
 * the sheet's subtitle, the fields the server still needs (keys such as "birth_date",
 * "nationality_id", "parent") and the entries listed in the warning banner.
 */
public final class Navigator {
    private final String childName;
    private final String subtitle;
    private final List<String> requiredFields;
    private final List<String> guardianNames;

    public Navigator(String childName, String subtitle, List<String> requiredFields, List<String> guardianNames) {
        this.childName = childName;
        this.subtitle = subtitle;
        this.requiredFields = requiredFields;
        this.guardianNames = guardianNames;
    }

    /** The state after a save reply: same student and subtitle, with what the reply still lists. */
    public static Navigator merge(SupParentFileResponse reply, String childName, String subtitle) {
        return new Navigator(childName, subtitle, reply.getItems(), reply.getItems());
    }

    public String getChildName() {
        return childName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getRequiredFields() {
        return requiredFields;
    }

    public List<String> getGuardianNames() {
        return guardianNames;
    }
}
