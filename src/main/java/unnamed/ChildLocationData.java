package unnamed;

/**
 * The child's last shared position in the child_loc_get reply (ChildLocationResponse.data): who
 * (child_id, name), where (lat, lon, acc in metres), the place state sent with the push ("school"
 * when at school), when (updated_at) and whether sharing is on (sharing 1/0).
 */
public final class ChildLocationData {
    private int child_id;
    private String name;
    private Double lat;
    private Double lon;
    private int acc;
    private String state;
    private String updated_at;
    private int sharing;

    public final int getChildId() { return child_id; }
    public final String getName() { return name; }
    public final Double getLat() { return lat; }
    public final Double getLon() { return lon; }
    public final int getAcc() { return acc; }
    public final String getState() { return state; }
    public final String getUpdatedAt() { return updated_at; }
    public final int getSharing() { return sharing; }
}
