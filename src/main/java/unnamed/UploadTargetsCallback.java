package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * UploadTargetsCallback: answer of teacher_upload_targets. Hands the sections list (empty when
 * none) and no error to the callback on success; otherwise an empty list and the server's message
 * (or a connection message). teacherName and startsAt describe the material being uploaded.
 */
public final class UploadTargetsCallback implements Callback<UploadTargetsResponse> {
    final Function2<List<?>, String, Unit> callback;
    final Context context;
    final String teacherName;
    final long startsAt;

    public UploadTargetsCallback(Function2<List<?>, String, Unit> callback, Context context, String teacherName, long startsAt) {
        this.callback = callback;
        this.context = context;
        this.teacherName = teacherName;
        this.startsAt = startsAt;
    }

    @Override
    public void onResponse(Call<UploadTargetsResponse> call, Response<UploadTargetsResponse> response) {
        UploadTargetsResponse body = response.body();
        if (body != null && "success".equals(body.getStatus())) {
            List<ClassSection> sections = body.getSections();
            callback.invoke(sections != null ? sections : Collections.emptyList(), null);
            return;
        }
        String message = body != null ? body.getMessage() : null;
        callback.invoke(Collections.emptyList(), message != null ? message : "تعذّر تحميل الشعب");
    }

    @Override
    public void onFailure(Call<UploadTargetsResponse> call, Throwable t) {
        callback.invoke(Collections.emptyList(), "تعذّر الاتصال بالخادم");
    }
}
