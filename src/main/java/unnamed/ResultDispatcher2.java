/*
 * Forwards a result code to a RemoteResult together with the source owner's id. Kinds 0 and 2 also
 * pass the owner's extra, while kind 1 and any other kind pass null. The owner is read from source
 * at each call, not at construction.
 */
package unnamed;

import android.os.RemoteException;

public final class ResultDispatcher2 implements RemoteResultCallback {
    public final int kind;
    public final  SurfaceCallbacks source;

    public ResultDispatcher2(SurfaceCallbacks source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onResult(RemoteResult b, int i) throws RemoteException {
        switch(kind) {
            case 0:
                PlayerState every = source.owner;
                b.deliver(every.id, i, every.extra);
                break;
            case 1:
                b.deliver(source.owner.id, i, null);
                break;
            case 2:
                every = source.owner;
                b.deliver(every.id, i, every.extra);
                break;
            default:
                b.deliver(source.owner.id, i, null);
        }
    }
}
