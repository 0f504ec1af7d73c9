package unnamed;

public final class IndexedAction implements Completable, Consumer2 {
    public final int kind;
    public final int from;
    public final int to;

    /**
     * The third argument is kind; the first two are from and to.
     */
    public IndexedAction(int i, int i2, int i3) {
        this.kind = i3;
        this.from = i;
        this.to = i2;
    }

    /**
     * Both branches make the same call, onIndicesChanged(from, to).
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int i = this.to;
                ((Subscriber) obj).onIndicesChanged(this.from, i);
                return;
            default:
                int to = this.to;
                ((Subscriber) obj).onIndicesChanged(this.from, to);
                return;
        }
    }

    /**
     * Kind 2 removes the items from "from" up to "to". Otherwise the single item at from moves to to. checkThread runs
     * even when from equals to, and then nothing moves.
     */
    @Override
    public void accept(Object obj) {
        int i = this.kind;
        int i2 = this.to;
        int i3 = this.from;
        DrawTarget it = (DrawTarget) obj;
        switch (i) {
            case 2:
                it.removeMediaItems(i3, i2);
                return;
            default:
                it.checkThread();
                PlayerController player = it.player;
                if (i3 == i2) {
                    return;
                }
                player.moveItems(i3, i3 + 1, i2);
                return;
        }
    }
}
