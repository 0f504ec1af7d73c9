package unnamed;

/**
 * A named marker object compared by identity, such as the "no decision yet" value of LazyValue.
 */
public final class ConsensusResult {
    public final String name;

    public ConsensusResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
