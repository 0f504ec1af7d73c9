package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Task: a study task the server suggests for the to-do list (a quiz, homework or material to
 * finish): its type and the id of the thing it refers to, whether it is still active and whether
 * it is done. "type|refId" is the key the to-do list uses to tell which tasks it already has.
 */
public final class Task {
    private String type;
    @SerializedName("ref_id") private int refId;
    private boolean active;
    private boolean done;

    public final String getType() {
        return type;
    }

    public final int getRefId() {
        return refId;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isDone() {
        return done;
    }
}
