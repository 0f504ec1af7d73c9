package unnamed;

import java.util.List;

/**
 * Reply to focus_contacts: the phone numbers of the student's guardians (data), which
 * LessonFetchCallback stars on the device.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class FocusContactsResponse {
    private String status;
    private String message;
    private List<String> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<String> getData() {
        return data;
    }
}
