package unnamed;

import android.os.IInterface;

/**
 * Client side of the notification side-channel binder interface
 * (android.support.v4.app.INotificationSideChannel): the descriptor a transaction's
 * interface token must carry, and the remote binder (asBinder).
 */
public interface BinderInterface extends IInterface {
    String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";
}
