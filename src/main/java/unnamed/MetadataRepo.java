package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.util.ArrayList;

/**
 * Library internal (datatransport client metrics): the parts of a client-metrics report while it
 * is being collected from the event store (see MultiTask's metrics branch).
 */
public final class MetadataRepo {
    public final ArrayList<LogSourceMetrics> groups = new ArrayList<>();
    public TimeWindow window;
    public GlobalMetrics globalMetrics;
    public String appNamespace;
}
