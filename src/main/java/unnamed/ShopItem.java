package unnamed;

/**
 * One shop entry of WalletData. No caller reads a field yet, so none is mapped.
 */
public final class ShopItem {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShopItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ShopItem()";
    }
}
