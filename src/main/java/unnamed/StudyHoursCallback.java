package unnamed;

import com.welvilin.resalaty.StudyHoursActivity;

public final class StudyHoursCallback implements ResponseListener {
    final StudyHoursActivity activity;

    public StudyHoursCallback(StudyHoursActivity studyHoursActivity) {
        this.activity = studyHoursActivity;
    }

    @Override
    public final void onError(h60 call, Throwable th) {
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
        // Skip UI work once the activity is finishing or destroyed.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            StudyHoursResult result = (StudyHoursResult) response.b;
            if (result != null) {
                // Only a body whose status is "success" is applied. A null body or any other
                // status is ignored.
                StudyHoursResult result2 = Objects2.equal(result.getStatus(), "success") ? result : null;
                if (result2 != null) {
                    StudyHoursActivity.setLog(this.activity, result2);
                    this.activity.refreshUi();
                }
            }
        }
    }
}
