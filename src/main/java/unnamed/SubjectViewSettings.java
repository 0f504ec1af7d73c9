package unnamed;

/**
 * Holder of the subject list's view settings, kept in the "SubjectView" preferences (key "sort":
 * the chosen sort order, written by PostLoginAction).
 */
public final class SubjectViewSettings {
    public static final SubjectViewSettings INSTANCE = new SubjectViewSettings();

    private SubjectViewSettings() {
    }
}
