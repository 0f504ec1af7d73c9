package unnamed;

import com.welvilin.resalaty.SubjectAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * End of an offline-recording download (success flag, error text), picked by kind. Kind 4 reports
 * it on the subject's materials list.
 */
public final class DownloadResultCallback implements Function2<Boolean, String, Unit> {
    public final int kind;
    public final SubjectAdapter adapter;

    public DownloadResultCallback(int kind, SubjectAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(Boolean success, String error) {
        SubjectAdapter.onDownloadFinished(adapter, success != null && success, error);
        return Unit.INSTANCE;
    }
}
