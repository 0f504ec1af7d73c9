/*
 * Value object wrapping one product id, compared and hashed by that id.
 */
package unnamed;

public final class ProductData {

    public final Integer productId;

    public ProductData(Integer num) {
        this.productId = num;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductData) {
            // productId must be non-null here and in hashCode, since both call methods on it.
            // toString prints a null id without failing.
            return this.productId.equals(((ProductData) obj).productId);
        }
        return false;
    }

    public final int hashCode() {
        return this.productId.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "ProductData{productId=" + String.valueOf(this.productId) + "}";
    }
}
