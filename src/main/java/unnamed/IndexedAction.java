package unnamed;

public final class IndexedAction implements Completable, Consumer2 {
    public final int kind;
    public final int from;
    public final int to;

    /**
     * The third argument is kind; the first two are from and to.
     */
    public IndexedAction(int from, int to, int kind) {
        this.kind = kind;
        this.from = from;
        this.to = to;
    }

    /**
     * Both branches make the same call, onIndicesChanged(from, to).
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Subscriber) obj).onIndicesChanged(this.from, this.to);
                return;
            default:
                ((Subscriber) obj).onIndicesChanged(this.from, this.to);
                return;
        }
    }

    /**
     * Kind 2 removes the items from "from" up to "to". Otherwise the single item at from moves to to. checkThread runs
     * even when from equals to, and then nothing moves.
     */
    @Override
    public void accept(Object obj) {
        DrawTarget target = (DrawTarget) obj;
        switch (this.kind) {
            case 2:
                target.removeMediaItems(this.from, this.to);
                return;
            default:
                target.checkThread();
                PlayerController player = target.player;
                if (this.from == this.to) {
                    return;
                }
                player.moveItems(this.from, this.from + 1, this.to);
                return;
        }
    }
}
