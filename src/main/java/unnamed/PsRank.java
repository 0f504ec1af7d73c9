package unnamed;

/**
 * The student's place in a progress statement (the "rank" object of the statement reply): the
 * position and how many students were ranked; 0 when missing.
 */
public final class PsRank {
    private int position;
    private int total;

    public final int getPosition() {
        return position;
    }

    public final int getTotal() {
        return total;
    }
}
