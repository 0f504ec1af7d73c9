/*
 * Immutable value for a countdown: its remaining amount, total and display style, with value-based
 * equality, hashing and a readable string form. The only constructor fixes these at 0, 0 and
 * "focus".
 */
package unnamed;

/**
 * حالة العدّ التنازلي المباشر: {@code left} المتبقّي من {@code total}، و{@code style} نمط العرض.
 */
public final class LiveCountdownState {

    private final int left;
    private final int total;
    private final String style;

    public LiveCountdownState() {
        this.left = 0;
        this.total = 0;
        this.style = "focus";
    }

    public final int getLeft() {
        return this.left;
    }

    public final String getStyle() {
        return this.style;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof LiveCountdownState)) {
            return false;
        }

        LiveCountdownState that = (LiveCountdownState) other;
        return this.left == that.left
                && this.total == that.total
                && java.util.Objects.equals(this.style, that.style);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the multiplier 31. For the default instance both ints are 0, so
        // the result equals "focus".hashCode(). Calling style.hashCode() directly does not throw,
        // because the constructor never leaves style null.
        return (((Integer.hashCode(this.left) * 31 + this.total) * 31) + this.style.hashCode());
    }

    @Override
    public final String toString() {
        return "LiveCountdownState("
                + "left=" + left + ", "
                + "total=" + total + ", "
                + "style=" + style
                + ")";
    }
}
