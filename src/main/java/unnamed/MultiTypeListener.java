/*
 * One class answers four callback interfaces: kind chooses the behaviour and arg supplies the int
 * each behaviour uses. The window-inset kinds set one padding side to an inset plus arg, and
 * accept drives a player command. invoke either records a playback reason or passes arg to a
 * Subscriber, and accept2, on the session's own looper, attaches a SwitchRunnable to a new
 * SettableFuture.
 */
package unnamed;
import androidx.media3.session.SessionCommand;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvilin.resalaty.AutoExamActivity;
import com.welvilin.resalaty.MediaGalleryActivity;
import androidx.media3.common.util.Assertions;

public final class MultiTypeListener implements OnApplyWindowInsetsListener, Completable, ResultCallback5, Consumer2 {

	public final int kind;

	public final int arg;
	
	/**
	 * The command and bundle are not kept; this form always builds kind 5.
	 */
	public MultiTypeListener(int initArg_y, SessionCommand entry, Bundle bundle) {
		this.kind = 5;
		this.arg = initArg_y;
	}

	public MultiTypeListener(int initArg_y, int type_kind) {
		this.kind = type_kind;
		this.arg = initArg_y;
	}
	
	/**
	 * Only initArg_y is kept, and the kind is fixed at 2, the playback-metrics branch of invoke.
	 */
	public MultiTypeListener(EventTime arg_x, int initArg_y, PlaybackItemInfo arg_x1, PlaybackItemInfo arg_x2) {
		this.kind = 2;
		this.arg = initArg_y;
	}

	@Override
	public void accept(Object observer) {
		// Kinds 7, 8 and 9 set the device volume, remove or seek. Every other kind, including 2
		// and 5, falls through to setRepeatMode (the session's int-argument player commands).
		switch(this.kind) {
			case 7: {
				DrawTarget playback = (DrawTarget) observer;
				final int param_position = arg;
				playback.setDeviceVolume(param_position);
				return;
			}
			case 8: {
				DrawTarget playback = (DrawTarget) observer;
				final int param_position = arg;
				playback.removeMediaItem(param_position);
				return;
			}
			case 9: {
				DrawTarget playback = (DrawTarget) observer;
				final int param_position = arg;
				playback.seekToDefaultPosition(param_position);
				return;
			}
			default: {
				DrawTarget playback = (DrawTarget) observer;
				final int param_position = arg;
				playback.setRepeatMode(param_position);
				return;
			}
		}
	}

	@Override
	public void invoke(Object state) {
		switch(this.kind) {
			case 2: {
				PlaybackAnalyticsListener lock_state = (PlaybackAnalyticsListener) state;
				lock_state.getClass();
				// Kind 2 needs the PlaybackMetricsListener subtype. An arg of 1 also sets
				// seekPending, and any arg becomes lastReason.
				PlaybackMetricsListener lock_state1 = (PlaybackMetricsListener) lock_state;
				int arg = this.arg;
				if(arg == 1) {
					lock_state1.seekPending = true;
				}
				lock_state1.lastReason = arg;
				break;
			}
			case 3: {
				Subscriber subscriber = (Subscriber) state;
				subscriber.onValue(arg);
				break;
			}
			// Every kind other than 2 passes arg to the Subscriber, the same as kind 3.
			default: {
				Subscriber subscriber = (Subscriber) state;
				subscriber.onValue(arg);
				break;
			}
		}
	}

	@Override
	public void accept2(PlayerState session) {
		SessionCore state = session.core;
		boolean flag = session.isActive();
		// accept2 ignores kind, and an inactive session skips the work entirely.
		if(!flag) {
			return;
		}
		state.getClass();
		// must run on the session's own looper
		Assertions.checkState(Looper.myLooper() == state.handler.getLooper());
		state.delegate.getClass();
		SettableFuture result = SettableFuture.create();
		// SwitchRunnable receives arg with code 5 and runs on whichever thread completes the
		// future, since the direct executor adds no thread hop.
		result.addListener(new SwitchRunnable(session, result, this.arg, 5), MoreExecutors.directExecutor());
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		switch(this.kind) {
			case 0: {
				v.getClass();
				// Padding is rebuilt from arg plus the inset each time rather than added to the
				// current padding, so repeated dispatch does not grow it. With an arg of 16 and an
				// inset bottom of 48, the bottom padding is 64.
				int component3 = insets.getInsets(8).bottom;
				int initArg_y = this.arg;
				int val_0 = v.getPaddingLeft();
				int val_1 = v.getPaddingTop();
				int val_2 = v.getPaddingRight();
				v.setPadding(val_0, val_1, val_2, component3 += initArg_y);
				break;
			}
			case 1: {
				int UNSET = AutoExamActivity.UNSET;
				v.getClass();
				// Kind 1 changes only the top padding; kinds 0 and 6 and all other kinds change
				// only the bottom padding, each from a different inset type mask.
				Insets insets1 = insets.getInsets(135);
				insets1.getClass();
				int initArg_y = this.arg;
				initArg_y += insets1.top;
				int val_3 = v.getPaddingLeft();
				int val_4 = v.getPaddingRight();
				int val_5 = v.getPaddingBottom();
				v.setPadding(val_3, initArg_y, val_4, val_5);
				break;
			}
			case 6: {
				int UNSET = MediaGalleryActivity.UNSET;
				v.getClass();
				Insets insets1 = insets.getInsets(15);
				insets1.getClass();
				int component3 = insets1.bottom;
				int initArg_y = this.arg;
				int val_6 = v.getPaddingLeft();
				int val_7 = v.getPaddingTop();
				int val_8 = v.getPaddingRight();
				v.setPadding(val_6, val_7, val_8, component3 += initArg_y);
				break;
			}
			default: {
				v.getClass();
				int component3 = insets.getInsets(135).bottom;
				int initArg_y = this.arg;
				int val_9 = v.getPaddingLeft();
				int val_10 = v.getPaddingTop();
				int val_11 = v.getPaddingRight();
				v.setPadding(val_9, val_10, val_11, component3 += initArg_y);
				break;
			}
		}
		// The insets are returned unconsumed, so they are passed on further.
		return insets;
	}
	
}
