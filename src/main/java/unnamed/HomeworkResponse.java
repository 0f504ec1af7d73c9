package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to get_homework: the student's homework, read by HwSubjectSyncCallback through getItems().
 * The list comes under data (or items).
 */
public final class HomeworkResponse {
    private String status;
    private String message;
    @SerializedName(value = "data", alternate = {"items"})
    private List<HomeworkItem> items;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<HomeworkItem> getItems() {
        return items;
    }
}
