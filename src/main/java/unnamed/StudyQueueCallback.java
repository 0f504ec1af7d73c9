package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to one queued save_study_hours upload of StudyQueueSync: on success the sent minutes come
 * off the queue entry (removed when nothing is left), count as confirmed, and the next entry goes;
 * on failure the entry stays for a later try. Either way the sending flag is cleared.
 */
public final class StudyQueueCallback implements Callback<GenericResponse> {
    private final SharedPreferences prefs;
    private final Map.Entry<String, ?> entry;
    private final int minutes;
    private final Context context;

    public StudyQueueCallback(SharedPreferences prefs, Map.Entry<String, ?> entry, int minutes, Context context) {
        this.prefs = prefs;
        this.entry = entry;
        this.minutes = minutes;
        this.context = context;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        StudyQueueSync.INSTANCE.resetSending();
        GenericResponse body = response.body();
        if (!response.isSuccessful() || body == null || !"success".equals(body.getStatus())) return;
        int left = prefs.getInt(entry.getKey(), 0) - minutes;
        if (left > 0) prefs.edit().putInt(entry.getKey(), left).apply();
        else prefs.edit().remove(entry.getKey()).apply();
        StudyQueueSync.INSTANCE.setConfirmedMinutes(StudyQueueSync.INSTANCE.getConfirmedMinutes() + minutes);
        StudyQueueSync.INSTANCE.sendNextQueuedEntry(context);
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        StudyQueueSync.INSTANCE.resetSending();
    }
}
