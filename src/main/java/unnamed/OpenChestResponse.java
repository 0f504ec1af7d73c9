package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to st_open_chest. BoxOpenCallback reads the reward and the wallet from data.
 */
public final class OpenChestResponse {
    private String status;
    private String message;
    @SerializedName("data")
    private ChestResult result;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final ChestResult getResult() {
        return result;
    }
}
