/*
 * SubjectAdapter's refresh callbacks as one Function0: kind 0 runs after a material's schedule
 * changed on the server (SubjectAdapter.notifyChanged), kind 1 after the offline recordings
 * changed (SubjectAdapter.refreshRecordings).
 */
package unnamed;

import com.welvilin.resalaty.SubjectAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostData implements Function0<Unit> {
    private final SubjectAdapter adapter;
    private final int kind;

    public PostData(SubjectAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            SubjectAdapter.notifyChanged(adapter);
        } else {
            SubjectAdapter.refreshRecordings(adapter);
        }
        return Unit.INSTANCE;
    }
}
