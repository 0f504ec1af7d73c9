/*
 * Callback that receives a PlaybackServiceCallback and an integer state and may throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteCallbackListener {
   void onStateChanged(PlaybackServiceCallback callback, int state) throws RemoteException;
}
