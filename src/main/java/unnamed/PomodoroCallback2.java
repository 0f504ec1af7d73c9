package unnamed;

import com.welvilin.resalaty.PomodoroActivity;

import java.util.ArrayList;
import java.util.List;

public final class PomodoroCallback2 implements ResponseListener {
    final PomodoroActivity activity;
    final ValueSupplier then;

    public PomodoroCallback2(PomodoroActivity pomodoroActivity, ValueSupplier then) {
        this.activity = pomodoroActivity;
        this.then = then;
    }

    @Override
    public final void onError(ApiCall call, Throwable th) {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ValueSupplier supplier = this.then;
            if (supplier != null) {
                supplier.get();
            }
        }
    }

    @Override
    public final void onSuccess(ApiCall call, ApiResponse response) {
        Iterable iterable;
        List subjects;
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            PomodoroActivity pomodoroActivity = this.activity;
            ApiResult result = (ApiResult) response.body;
            if (result == null || (iterable = result.getItems()) == null) {
                subjects = EmptyItems.INSTANCE;
            } else {
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    Integer subjectId = ((SubjectData) obj).getSubjectId();
                    if ((subjectId != null ? subjectId.intValue() : 0) > 0) {
                        arrayList.add(obj);
                    }
                }
                subjects = arrayList;
            }
            PomodoroActivity.setSubjects(pomodoroActivity, subjects);
            ValueSupplier supplier = this.then;
            if (supplier != null) {
                supplier.get();
            }
        }
    }
}
