package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a self-test Question: its id (sent back to the server), the shown text, and
 * for match questions the column it sits in (side 0 = right, 1 = left).
 */
public final class Option {
    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text = "";
    @SerializedName("side")
    private int side;

    public final int getId() {
        return id;
    }

    public final String getText() {
        return text != null ? text : "";
    }

    public final int getSide() {
        return side;
    }
}
