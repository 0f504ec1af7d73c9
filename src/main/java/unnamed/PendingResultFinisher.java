package unnamed;

/* Finishes the pending broadcast result once the call completes or fails. */

public final class PendingResultFinisher implements unnamed.u80 {

    final android.content.BroadcastReceiver.PendingResult pending;

    public PendingResultFinisher(android.content.BroadcastReceiver.PendingResult pending) {
        super();
        this.pending = pending;
    }

    @Override
    public final void j(h60 call, Throwable error) {
        this.pending.finish();
    }

    @Override
    public final void w(h60 call, ws4 response) {
        this.pending.finish();
    }
}
