package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.CallRecFile;
import unnamed.CallRecFilesResponse;

/**
 * Saving a call's recording on the device ("download" on the recording notification): the files
 * the server lists for the call (call_rec_files) are each fetched (call_rec_chan) into the app's
 * music folder under call_recordings/.
 */
public final class CallRecSave {
    private CallRecSave() {}

    /** Background job; input "call_id". A failed download is retried later by WorkManager. */
    public static final class Job extends Worker {
        public Job(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            int callId = getInputData().getInt("call_id", 0);
            if (callId <= 0) return Result.failure();
            Context context = getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            int userId = sp.getInt("USER_ID", 0);
            String role = sp.getString("USER_ROLE", "student");
            if (role == null) role = "student";
            ApiService api = ApiClient.getApiService();
            try {
                Response<CallRecFilesResponse> listed = api.callRecFiles("call_rec_files", userId, role, callId).execute();
                CallRecFilesResponse body = listed.body();
                if (body == null || !"success".equals(body.getStatus())) return Result.failure();
                List<?> files = body.getFiles();
                if (files == null || files.isEmpty()) return Result.failure();
                File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "call_recordings");
                if (!dir.isDirectory() && !dir.mkdirs()) return Result.failure();
                for (Object o : files) {
                    String name = ((CallRecFile) o).getFile();
                    if (name == null || name.isEmpty()) continue;
                    Response<ResponseBody> got = api.callRecChan("call_rec_chan", userId, role, callId, name).execute();
                    ResponseBody data = got.body();
                    if (!got.isSuccessful() || data == null) return Result.retry();
                    File out = new File(dir, "call_" + callId + "_" + new File(name).getName());
                    try (InputStream in = data.byteStream(); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                    }
                }
                return Result.success();
            } catch (Exception e) {
                return Result.retry();
            }
        }
    }
}
