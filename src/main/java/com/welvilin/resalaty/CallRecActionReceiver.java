package com.welvilin.resalaty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationsHelper;
import unnamed.OneTimeRequestBuilder;
import unnamed.Pair2;
import unnamed.ParameterMap;
import unnamed.RecordingDecisionCallback;
import unnamed.RecordingDecisionHelper;
import unnamed.WorkInputData;
import unnamed.WorkManagerInstance;
import unnamed.WorkRequestBuilder;
import unnamed.WorkSpecRecord;

/**
 * Handles the actions on a recorded call's notification. A missing or non-positive call_id is
 * ignored.
 */
public final class CallRecActionReceiver extends BroadcastReceiver {
   public static final int NO_CALL_ID = 0;

   @Override
   public final void onReceive(Context context, Intent intent) {
      int callId = intent.getIntExtra("call_id", 0);
      if (callId > 0) {
         if (intent.getBooleanExtra("download", false)) {
            // Remove this call's notification, then queue the save job with the call id as input.
            new NotificationsHelper(context).cancel(79000 + callId);
            WorkManagerInstance workManager = WorkManagerInstance.getInstance(context);
            WorkRequestBuilder requestBuilder = new OneTimeRequestBuilder(0, CallRecSave.Job.class);
            Pair2[] pairs = new Pair2[1];
            Integer boxedId = callId;
            pairs[0] = new Pair2("call_id", boxedId);
            ParameterMap dataBuilder = new ParameterMap(1);
            Pair2 pair = pairs[0];
            String key = (String) pair.first;
            dataBuilder.put(pair.second, key);
            WorkInputData data = new WorkInputData(dataBuilder.values);
            // The input data is validated before it is attached to the work request.
            WorkInputData.validate(data);
            ((WorkSpecRecord) requestBuilder.workSpec).input = data;
            workManager.enqueue(requestBuilder.build());
         } else {
            // When the extra is absent, the recording is kept.
            boolean keep = intent.getBooleanExtra("keep", true);
            // goAsync keeps the broadcast alive past onReceive. The PendingResult is handed to the
            // callback and must be finished there.
            PendingResult pending = this.goAsync();
            RecordingDecisionHelper.requestRecordingDecision(context, callId, keep, new RecordingDecisionCallback(context, callId, keep, pending));
         }
      }

   }
}
