package unnamed;

/**
 * Analytics event that carries only its kind (the id of the listener callback it stands for).
 * The analytics listeners leave these callbacks empty, so delivery does nothing.
 */
public final class ValueEvent implements Completable {
    public final int kind;

    public ValueEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
