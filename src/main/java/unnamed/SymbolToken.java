package unnamed;

/**
 * A named marker object compared by identity (like the coroutine runtime's internal symbols, e.g.
 * RESUME_TOKEN, NULL, UNINITIALIZED). kind is the merged-class case it was built for.
 */
public final class SymbolToken {
    public final String symbol;
    public final int kind;

    public SymbolToken(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
