package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;

// On a successful sync response, drops the sent ids from the pending read ids in preferences.
public final class PendingReadIdsUpdater implements ResponseListener {

   final List<String> batch;
   final Context context;

   public PendingReadIdsUpdater(Context context, List batch) {
      this.context = context;
      this.batch = batch;
   }

   @Override
   public final void onError(ApiCall call, Throwable error) {
   }

   @Override
   public final void onSuccess(ApiCall call, HttpResult result) {
      // Ids are removed only for a successful HTTP reply whose body status is exactly "success".
      // Other statuses leave them pending.
      if (result.raw.isSuccessful()) {
         ApiResponse body = (ApiResponse) result.body;
         if (Objects2.areEqual(body != null ? body.getStatus() : null, "success")) {
            TrackReadSync sync = TrackReadSync.INSTANCE;
            Context context = this.context;
            sync.getClass();
            Set pendingIds = TrackReadSync.getPendingReadIds(context);
            // Only this batch's ids are removed, so ids queued after the batch was sent survive.
            pendingIds.removeAll(IterableUtils.toSet(batch));
            this.context.getSharedPreferences("AppSession", 0).edit().putStringSet("PENDING_READ_IDS", pendingIds).apply();
         }
      }

   }
}
