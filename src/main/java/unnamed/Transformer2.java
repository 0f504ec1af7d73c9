package unnamed;

/**
 * Event or shared constant that carries only its kind: analytics timeline (2) and available
 * commands (1) events, whose listener callbacks are empty, and the pool constant (10).
 */
public final class Transformer2 implements Completable {
    public final int kind;

    public Transformer2(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
