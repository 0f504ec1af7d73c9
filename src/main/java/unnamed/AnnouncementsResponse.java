package unnamed;

import java.util.List;

/**
 * Reply to get_announcements: the announcements in data. ReportLoadCallback reads the list through a(),
 * AppWidgetHelper through getData() and AnnouncementsCallback through getItems(); all three are the same list.
 */
public final class AnnouncementsResponse {
    private String status;
    private String message;
    private List<AnnouncementItem> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<AnnouncementItem> getData() {
        return data;
    }

    public final List<AnnouncementItem> a() {
        return data;
    }

    public final List<AnnouncementItem> getItems() {
        return data;
    }
}
