package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.ReloadCallback;
import com.welvilin.resalaty.SupportAccountActivity;
import com.welvilin.resalaty.SupportAlertsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The action sheet of one supervision alert (support role): 0 opens the student's account card,
 * 1 marks the alert reviewed, 2 dismisses it, 3 puts it back for review. Marks go to sup_alerts
 * (mark, id) and the list loads again.
 */
public final class AlertActionHandler implements Function1<Integer, Unit> {
    public final SupportAlertsActivity activity;
    public final SupervisionAlertRow alert;
    public final String studentKey;
    public final int kind;

    public AlertActionHandler(SupportAlertsActivity activity, SupervisionAlertRow alert, String studentKey, int kind) {
        this.activity = activity;
        this.alert = alert;
        this.studentKey = studentKey;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer picked) {
        int index = picked;
        if (index == 0) {
            activity.startActivity(new Intent(activity, SupportAccountActivity.class)
                    .putExtra("type", "student").putExtra("id", alert.getStudentId()));
            return Unit.INSTANCE;
        }
        String mark = index == 1 ? "reviewed" : index == 2 ? "dismissed" : "new";
        ApiClient.getApiService().supAlerts("sup_alerts", "new", mark, alert.getId(), "support")
                .enqueue(new ReloadCallback<>(activity, null, reply -> {
                    activity.reload();
                    return Unit.INSTANCE;
                }));
        return Unit.INSTANCE;
    }
}
