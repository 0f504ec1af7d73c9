package unnamed;

import java.util.List;

/** Reply of a files list load (FilesLoadCallback): status and the file items. */
public final class FileListResult {
    private String status;
    private List<Object> items;

    public String getStatus() {
        return status;
    }

    public List<Object> getItems() {
        return items;
    }
}
