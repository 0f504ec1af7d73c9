package unnamed;

import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What OfficeViewerActivity shows: the rendered file, its page views, page list, slide notes and current page. */
public final class DocumentState {
    public File file;
    public boolean presentation;
    public int page;
    public final ArrayList<ImageView> pages = new ArrayList<>();
    public List<?> entries = Collections.emptyList();
    public final Map<Integer, String> notes = new HashMap<>();
}
