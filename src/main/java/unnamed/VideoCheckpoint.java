/*
 * Holds one video checkpoint. No code here sets its fields, so they keep whatever was written into
 * them; the getters only read them back.
 */
package unnamed;

/**
 * One checkpoint of VideoMeta: second t, kind, text, answer options and the correct index (VideoPlayerActivity.applyMeta reads them).
 */
public final class VideoCheckpoint {

    private int t;
    private String kind;
    private String text;
    private java.util.List<String> options;
    /**
     * answer is a boxed Integer, so it can be null when a checkpoint has no correct index, unlike
     * t, which defaults to 0.
     */
    private Integer answer;

    public final int getT() {
        return this.t;
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getText() {
        return this.text;
    }

    public final java.util.List<String> getOptions() {
        return this.options;
    }

    public final Integer getAnswer() {
        return this.answer;
    }

    /**
     * Any two VideoCheckpoint instances compare equal whatever their fields, hashCode is always 0
     * to match, and toString shows no field values.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoCheckpoint)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "VideoCheckpoint()";
    }
}
