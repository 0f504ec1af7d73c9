package unnamed;

public final class SlotHolder extends dw0 {
    public long x;

    /**
     * n goes to dw0 unchanged, and x starts at 0.
     */
    public SlotHolder(int n) {
        super(n);
    }
}
