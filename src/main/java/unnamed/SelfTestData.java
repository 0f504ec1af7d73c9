package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The data of the st_get_map reply (StationMapResponse): the student's wallet, the subscription
 * access state and the published islands (one per unit, each with its stations). The gate groups
 * the islands by subject; the sections screen lists them.
 */
public final class SelfTestData {
    @SerializedName("wallet")
    private StWallet wallet;

    @SerializedName("access")
    private AccessStatus access;

    @SerializedName("islands")
    private List<StIsland> items;

    public StWallet getWallet() {
        return wallet;
    }

    public AccessStatus getAccess() {
        return access;
    }

    /** The islands; an absent key reads as an empty list. */
    public List<StIsland> getItems() {
        return items != null ? items : Collections.<StIsland>emptyList();
    }
}
