/*
 * Argument-free function that applies one of two sorts on a team report fragment. Kind 0 selects
 * the average sort and any other kind the attendance sort; each returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.TeamReportFragment;
import kotlin.jvm.functions.Function0;

public final class TaskProvider implements Function0 {

    public final int kind;
    public final TeamReportFragment service;

    public TaskProvider(TeamReportFragment teamReportFragment, int kind) {
        this.kind = kind;
        this.service = teamReportFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TeamReportFragment.selectAverageSort(this.service);
                return kotlin.Unit.INSTANCE;
            default:
                TeamReportFragment.selectAttendanceSort(this.service);
                return kotlin.Unit.INSTANCE;
        }
    }
}
