package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.welvilin.resalaty.AppToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a keep/delete decision on a call recording (call_rec_decide), sent from the recording
 * notification's broadcast. Success removes that notification (id 79000 + callId); a failure
 * shows the server's message or a connection error. Either way the broadcast's pending result is
 * finished.
 */
public final class RecordingDecisionCallback implements Callback<CallResponse> {
    private final Context context;
    private final int callId;
    private final boolean keep;
    private final BroadcastReceiver.PendingResult pending;

    public RecordingDecisionCallback(Context context, int callId, boolean keep, BroadcastReceiver.PendingResult pending) {
        this.context = context.getApplicationContext();
        this.callId = callId;
        this.keep = keep;
        this.pending = pending;
    }

    @Override
    public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
        try {
            CallResponse body = response.body();
            if (body != null && "success".equals(body.getStatus())) {
                NotificationManagerCompat.from(context).cancel(79000 + callId);
            } else {
                String msg = body != null ? body.getMessage() : null;
                AppToast.makeText(context, msg != null ? msg : (keep ? "تعذّر حفظ التسجيل" : "تعذّر حذف التسجيل"), Toast.LENGTH_SHORT).show();
            }
        } finally {
            if (pending != null) pending.finish();
        }
    }

    @Override
    public void onFailure(Call<CallResponse> call, Throwable t) {
        try {
            AppToast.makeText(context, "تعذّر الاتصال بالخادم", Toast.LENGTH_SHORT).show();
        } finally {
            if (pending != null) pending.finish();
        }
    }
}
