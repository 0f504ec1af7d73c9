package unnamed;

import com.welvilin.resalaty.LockActivity;

public final class LockScreenCallback extends EmptySets {
    final LockActivity lockActivity;

    public LockScreenCallback(LockActivity lockActivity){
        this.lockActivity = lockActivity;
    }

    @Override
    public final void onEvent(IndexedValue2 throwable) {
        int lockMode = LockActivity.lockMode;
        lockActivity.logoutToMain();
    }
}
