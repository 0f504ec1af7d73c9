/*
 * Keeps the context and the batch of ids sent in one request. onResponse is the only method that
 * acts: it reads the pending set through TrackReadSync and writes it back under the AppSession
 * preferences file.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

// On a successful sync response, drops the sent ids from the pending read ids in preferences.
public final class PendingReadIdsUpdater implements Callback {

   final List<String> batch;
   final Context context;

   public PendingReadIdsUpdater(Context context, List batch) {
      this.context = context;
      this.batch = batch;
   }

   @Override
   public final void onFailure(Call call, Throwable error) {
   }

   @Override
   public final void onResponse(Call call, Response result) {
      if (result.raw().isSuccessful()) {
         ApiResponse body = (ApiResponse) result.body();
         // Needs both an HTTP success and a body status of exactly success; a null body yields
         // null here, and the check fails.
         if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            TrackReadSync sync = TrackReadSync.INSTANCE;
            Context context = this.context;
            sync.getClass();
            Set pendingIds = TrackReadSync.getPendingReadIds(context);
            // The batch becomes a set before removal, so duplicate ids in it do no harm.
            pendingIds.removeAll(kotlin.collections.CollectionsKt.toSet(batch));
            // apply writes the updated set asynchronously, without waiting for the disk.
            this.context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putStringSet("PENDING_READ_IDS", pendingIds).apply();
         }
      }

   }
}
