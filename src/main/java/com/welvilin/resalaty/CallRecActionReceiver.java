/*
 * Handles a notification action for a recorded call identified by the call_id extra. With the
 * download flag it removes the call's notification and queues a one-time save job. Otherwise it
 * passes a keep-or-discard decision to RecordingDecisionHelper.
 */
package com.welvilin.resalaty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.core.app.NotificationManagerCompat;
import unnamed.RecordingDecisionCallback;
import unnamed.RecordingDecisionHelper;
import kotlin.Pair;

public final class CallRecActionReceiver extends BroadcastReceiver {
   public static final int NO_CALL_ID = 0;

   @Override
   public final void onReceive(Context context, Intent intent) {
      int callId = intent.getIntExtra("call_id", NO_CALL_ID);
      // A missing extra defaults to 0, so it, like any non-positive id, does nothing.
      if (callId > 0) {
         if (intent.getBooleanExtra("download", false)) {
            // Remove this call's notification, then queue the save job with the call id as input.
            NotificationManagerCompat.from(context).cancel(79000 + callId);
            WorkManager workManager = WorkManager.getInstance(context);
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CallRecSave.Job.class);
            Pair[] pairs = new Pair[1];
            Integer boxedId = callId;
            pairs[0] = new Pair("call_id", boxedId);
            Data.Builder dataBuilder = new Data.Builder();
            Pair pair = pairs[0];
            String key = (String) pair.getFirst();
            dataBuilder.put(key, pair.getSecond());
            Data data = dataBuilder.build();
            requestBuilder.setInputData(data);
            workManager.enqueue(requestBuilder.build());
         } else {
            // keep defaults to true when the extra is absent.
            boolean keep = intent.getBooleanExtra("keep", true);
            // goAsync keeps the broadcast pending after onReceive returns. The PendingResult goes
            // to the callback together with the context, call id and keep flag.
            PendingResult pending = this.goAsync();
            RecordingDecisionHelper.requestRecordingDecision(context, callId, keep, new RecordingDecisionCallback(context, callId, keep, pending));
         }
      }

   }
}
