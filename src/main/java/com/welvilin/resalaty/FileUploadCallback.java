/*
 * Completes the upload of one file that SavedMessageStore already holds under a temporary id. A
 * reply counts as ok only with status "success" and a non-null item. The temporary entry is then
 * updated with that item, or with null otherwise, and the optional done callback receives the
 * outcome last. When the store's current session key no longer equals the key captured as who,
 * only done is called, so the reply changes no usage, error or message state. A quota reply
 * records an error message instead of growing the used-byte count.
 */
package com.welvilin.resalaty;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class FileUploadCallback implements Callback<SavedMessageStore.ItemResp> {
    final Context app;
    final String who;
    final Function1 done;
    final File file;
    final int tempId;

    public FileUploadCallback(Context ctx, String who, Function1 ah, File file, int tempId) {
        this.app = ctx;
        this.who = who;
        this.done = ah;
        this.file = file;
        this.tempId = tempId;
    }

    @Override 
    public final void onFailure(Call call, Throwable th) {
        Context context = this.app;
        SavedMessageStore.INSTANCE.getClass();
        // A network failure passes a null item and reports false.
        SavedMessageStore.updateMessage(context, this.tempId, null, this.who);

        Function1 callback = this.done;
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

    @Override 
    public final void onResponse(Call call, Response resp) {
        SavedMessageStore.ItemResp body = (SavedMessageStore.ItemResp) resp.body();
        // Status alone is not enough: a success reply without an item still counts as failed.
        boolean ok = Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")
                && (body != null ? body.getItem() : null) != null;

        if (!SavedMessageStore.buildSessionKey(this.app)
                .equals(this.who)) {
            // session changed
            Function1 callback = this.done;
            if (callback != null) {
                callback.invoke(ok);
            }

            return;
        }

        // Usage from the reply is applied before the quota and size checks below read the used and
        // limit bytes.
        SavedMessageStore.updateUsage(this.app, body != null ? body.getUsage() : null);

        if (body != null && body.getQuota()) {
            String msg;

            if (body != null) {
                msg = body.getMessage();
            } else {
                msg = null;
            }

            if (msg != null) {
                SavedMessageStore.setLastError(msg);
            } else {
                // Without a server message, the error text is built from the stored used and limit
                // byte counts.
                SavedMessageStore.setLastError(SavedMessageStore.buildQuotaMessage(
                        SavedMessageStore.getUsedBytes(),
                        SavedMessageStore.getLimitBytes(),
                        0L
                ));
            }
        } else if (ok && SavedMessageStore.getUsedBytes() >= 0L) {
            // The file size is added only when the reply is ok, the stored count is not negative
            // and the usage belongs to the signed-in user. For example, 1000 used bytes plus a
            // 250-byte file gives 1250.
            if (SavedMessageStore.getUsageUid() == SavedMessageStore.getUserId(this.app)) {
                SavedMessageStore.setUsedBytes(
                        SavedMessageStore.getUsedBytes()
                                + this.file.length()
                );
            }
        }

        Context context = this.app;
        SavedMessageStore.INSTANCE.getClass();

        if (ok && body != null) {
            SavedMessageStore.updateMessage(
                    context,
                    this.tempId,
                    body.getItem(),
                    this.who
            );
        } else {
            SavedMessageStore.updateMessage(
                    context,
                    this.tempId,
                    null,
                    this.who
            );
        }

        // Called after the store update, so the caller learns the outcome only once the entry has
        // been replaced.
        Function1 callback = this.done;
        if (callback != null) {
            callback.invoke(ok);
        }
    }
}
