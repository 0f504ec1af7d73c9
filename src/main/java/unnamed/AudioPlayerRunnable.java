/*
 * Runs one deferred step on an AudioPlayerActivity, chosen by the action code fixed at
 * construction. Codes 0 to 2 call the activity's static wave and icon helpers, and any other code
 * closes the activity.
 */
package unnamed;

import com.welvilin.resalaty.AudioPlayerActivity;

public final class AudioPlayerRunnable implements Runnable {
	
	public final AudioPlayerActivity activity;
	
	public final int action;
	
	@Override
	public final void run() {
		AudioPlayerActivity arg_outer_y = this.activity;
        switch(this.action) {
            case 0:
                AudioPlayerActivity.settleWaveAfterPause(arg_outer_y);
                break;
            case 1:
                AudioPlayerActivity.hideCenterIcon(arg_outer_y);
                break;
            case 2:
                AudioPlayerActivity.settleWaveAfterResume(arg_outer_y);
                break;
            default:
                // The isFinishing check avoids a second finish() when the activity is already
                // closing.
                if(arg_outer_y.isFinishing()) break;
                arg_outer_y.finish();
        }
	}
	
	public AudioPlayerRunnable (AudioPlayerActivity activity, int initAction) {
		this.action = initAction;
		this.activity = activity;
	}
	
}
