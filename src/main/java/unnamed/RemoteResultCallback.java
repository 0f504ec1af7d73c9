/*
 * Callback that receives a RemoteResult together with an int, and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteResultCallback {
    void onResult(RemoteResult result, int i) throws RemoteException;
}
