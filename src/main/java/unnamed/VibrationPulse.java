/*
 * Repeats a long vibration every 2500 ms for an incoming call while its row is still the overlay's
 * call view. If another view has replaced the row, the task stops without hiding anything; if the
 * call has stopped ringing, it hides the call view and stops.
 */
package unnamed;

import android.os.Vibrator;
import android.widget.LinearLayout;

import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.CallOverlay;

public final class VibrationPulse
    implements Runnable
{

    public VibrationPulse(CallOverlay calloverlay, LinearLayout linearlayout, int i, Vibrator vibrator1)
    {
        overlay = calloverlay;
        row = linearlayout;
        id = i;
        vibrator = vibrator1;
    }

    @Override
    public final void run()
    {
        if(CallOverlay.getCallView(overlay) != row)
        {
            return;
        }
        if(!CallNotifier.isRinging(id))
        {
            overlay.hideCallView();
            return;
        }
        // Vibration failures are swallowed so the next pulse is still scheduled; a null vibrator
        // just skips the buzz.
        try
        {
            Vibrator vibrator1 = vibrator;
            if(vibrator1 != null)
            {
                vibrator1.vibrate(ApiHelper.longPulseEffect());
            }
        }
        catch(Exception exception) { }
        // Pulse again while the same call view is still ringing
        CallOverlay.getHandler(overlay).postDelayed(this, 2500L);
    }

    final CallOverlay overlay;
    final LinearLayout row;
    final int id;
    final Vibrator vibrator;
}
