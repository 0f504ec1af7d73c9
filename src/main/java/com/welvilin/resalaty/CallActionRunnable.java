/*
 * Carries out one call action on CallActivity, picked by mode. Mode 0 accepts an incoming call,
 * asking for microphone permission first if it has not been granted. Mode 1 runs the ring-timeout
 * handler. Any other value ends the call in a way that depends on its state. Modes 0 and 1 read
 * the state when they run, so they do nothing once the call is no longer INCOMING.
 */
package com.welvilin.resalaty;

import android.Manifest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class CallActionRunnable implements Runnable {
	public final int mode;

	public final CallActivity activity;

	public CallActionRunnable(CallActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		int mode = this.mode;

		CallActivity activity = this.activity;

		switch (mode) {

			case 0:
				if (CallActivity.getCallState(activity) == CallActivity.CallState.INCOMING) {
					if (ContextCompat.checkSelfPermission(activity,
							Manifest.permission.RECORD_AUDIO) != 0) {
						ActivityCompat.requestPermissions(activity,
								new String[] { Manifest.permission.RECORD_AUDIO }, 41);
					} else {
						activity.acceptCall();
					}
				}

				break;

			case 1:
				if (CallActivity.getCallState(activity) == CallActivity.CallState.INCOMING) {
					activity.onRingTimeout();
				}

				break;

			default:
				CallActivity.CallState state = CallActivity.getCallState(activity);

				// Ending depends on state. INCOMING sends "reject", ENDED does nothing, and any
				// other state sends "cancel" or "hangup" before finishing with a message.
				switch (state) {

					case INCOMING:
						activity.sendSignal("reject");
						activity.finishWithMessage(900L, "رُفضت المكالمة");
						break;

					case ENDED:
						break;

					default:
						// RINGING and DIALING send "cancel", and any other state reaching this
						// branch, such as ACTIVE, sends "hangup".
						String cmd = CallActivity.getCallState(activity) != CallActivity.CallState.RINGING
								&& CallActivity.getCallState(activity) != CallActivity.CallState.DIALING ? "hangup" : "cancel";
						activity.sendSignal(cmd);
						// Only an ACTIVE call adds the elapsed time to its closing message; every
						// other state gets the plain message.
						String msg = CallActivity.getCallState(activity) == CallActivity.CallState.ACTIVE
								? "انتهت المكالمة" + activity.formatElapsed()
								: "أُلغيت المكالمة";
						activity.finishWithMessage(900L, msg);
						break;

				}
		}
	}
}
