package unnamed;

/**
 * Reply to teacher_upload_targets. sections lists the class sections a material can go to.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class UploadTargetsResponse {
    private String status;
    private String message;
    /** The other sections of the subject the material can also go to. */
    private java.util.List<ClassSection> sections;

    public final java.util.List<ClassSection> getSections() {
        return sections;
    }

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
