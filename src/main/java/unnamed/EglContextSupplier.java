/*
 * Wraps a supplier of an EglBase and, on each get, asks it afresh and returns that base's EGL
 * context; the getClass calls fail fast on a null base or context.
 */
package unnamed;

import livekit.org.webrtc.EglBase;

public final class EglContextSupplier implements yg4 {
    public final yg4 supplier;

    public EglContextSupplier(yg4 supplier) {
        this.supplier = supplier;
    }

    @Override // unnamed.yg4
    public final Object get() {
        EglBase base = (EglBase) this.supplier.get();
        base.getClass();
        EglBase.Context eglBaseContext = base.getEglBaseContext();
        eglBaseContext.getClass();
        return eglBaseContext;
    }
}
