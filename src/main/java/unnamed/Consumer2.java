package unnamed;

// Applies a change to one target (a player or its wrapper).
public interface Consumer2 {
    void accept(Object target);
}
