/*
 * Consumer that casts each received object to DrawTarget and calls setEnabledAt with the index and
 * flag fixed at construction.
 */
package unnamed;

public final class PlaybackStateConsumer implements Consumer2 {
    public final boolean enabled;
    public final int index;

    public PlaybackStateConsumer(int i, boolean z) {
        this.enabled = z;
        this.index = i;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object obj) {
        int i = this.index;
        ((DrawTarget) obj).setEnabledAt(i, this.enabled);
    }
}
