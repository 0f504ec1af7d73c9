package unnamed;

/**
 * A pair of two values.
 */
public final class ValuePair
{
    public final Payload first;
    public final TimedEvent second;

    /**
     * Stores both references as given; neither is checked for null and neither can change later.
     */
    public ValuePair(Payload first, TimedEvent second) {
        this.first = first;
        this.second = second;
    }
}
