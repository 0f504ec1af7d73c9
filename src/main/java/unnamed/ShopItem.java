/*
 * Holds a shop entry that Gson fills from the "label" and "price" JSON keys and gives it value
 * semantics: equality, hashing and text all use both fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * One shop entry of WalletData (keyed by its item_key): the label shown and the price in gems.
 */
public final class ShopItem {
    @SerializedName("label")
    private String label;
    @SerializedName("price")
    private int price;

    public final String getLabel() {
        return label;
    }

    public final int getPrice() {
        return price;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShopItem)) {
            return false;
        }
        ShopItem item = (ShopItem) other;
        return price == item.price && Intrinsics.areEqual(label, item.label);
    }

    @Override
    public final int hashCode() {
        // A null label adds 0, which matches equals treating two null labels as equal; a null
        // label with price 5 hashes to 5.
        return (label == null ? 0 : label.hashCode()) * 31 + price;
    }

    @Override
    public final String toString() {
        return "ShopItem(label=" + label + ", price=" + price + ")";
    }
}
