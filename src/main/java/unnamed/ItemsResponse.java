package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to office_hw_list: the group's homework, read by ContactLoadCallback through getItems().
 * The list comes under items (or data). The rows are taken as HomeworkItem, which ClickDispatcher
 * opens with office_hw_detail (guess).
 */
public final class ItemsResponse {
    private String status;
    private String message;
    @SerializedName(value = "items", alternate = {"data"})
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
