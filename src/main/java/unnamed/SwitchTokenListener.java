package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.FeedbackCallback;

import kotlin.jvm.functions.Function1;

/**
 * Second step of AccountSwitcher.switchWithToken: once the FCM token is known it asks the server
 * to switch_role to the target account (so pushes follow the new account), and hands the
 * confirmed account data to the switch action.
 */
public final class SwitchTokenListener implements OnCompleteListener<String> {
    private final FragmentActivity activity;
    private final String phone;
    private final String deviceId;
    private final String role;
    private final int targetId;
    private final Function1<? super SwitchRoleData, ?> action;

    public SwitchTokenListener(FragmentActivity activity, String phone, String deviceId, String role, int targetId,
                               Function1<? super SwitchRoleData, ?> action) {
        this.activity = activity;
        this.phone = phone;
        this.deviceId = deviceId;
        this.role = role;
        this.targetId = targetId;
        this.action = action;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed token fetch still switches; the token is then sent empty.
        String token = task.isSuccessful() && task.getResult() != null ? task.getResult() : "";
        ApiClient.apiService.switchRole("switch_role", phone, deviceId, token, role, targetId)
                .enqueue(new FeedbackCallback(activity, action::invoke));
    }
}
