package unnamed;

/**
 * Reply to get_audio_notes: the material's public notes (AudioNoteOverlay reads them).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class AudioNotesResponse {
    private String status;
    private String message;
    private java.util.List<AudioNote> notes;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<AudioNote> getNotes() {
        return notes;
    }
}
