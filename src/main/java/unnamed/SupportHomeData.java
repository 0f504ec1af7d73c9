package unnamed;

import java.util.List;

/** Reply of sup_overview, filled by Gson: what waits for support staff. */
public final class SupportHomeData {
    private List<SupportReport> reports;

    public final List<SupportReport> getReports() {
        return this.reports;
    }
}
