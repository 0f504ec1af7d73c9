/*
 * Value type used as a key for periods: equality and hashing cover all five fields, and the public
 * constructors fill unused ad indices and nextAdGroupIndex with -1. withPeriodUid swaps only the
 * uid. periodUid must not be null, since equals, hashCode and withPeriodUid call methods on it.
 */
package unnamed;


// Identifies a media period: the period's uid, and for an ad its ad group and index in the group;
// windowSequenceNumber tells repeated windows apart. -1 marks an unset index.
public final class MediaPeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    /**
     * Content period with no window sequence number given; that number is set to -1.
     */
    public MediaPeriodId(Object periodUid) {
        this(periodUid, -1L);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    /**
     * An ad at adIndexInAdGroup within group adGroupIndex; passing -1 as the group makes isAd
     * false.
     */
    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        this(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, -1);
    }

    private MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /** The same id for another period uid; this id itself when the uid is unchanged. */
    public MediaPeriodId withPeriodUid(Object newPeriodUid) {
        return periodUid.equals(newPeriodUid)
                ? this
                : new MediaPeriodId(newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    /**
     * Only the ad group decides this; a content id with nextAdGroupIndex 2 still returns false.
     */
    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaPeriodId)) return false;
        MediaPeriodId other = (MediaPeriodId) o;
        return periodUid.equals(other.periodUid) && adGroupIndex == other.adGroupIndex
                && adIndexInAdGroup == other.adIndexInAdGroup && windowSequenceNumber == other.windowSequenceNumber
                && nextAdGroupIndex == other.nextAdGroupIndex;
    }

    @Override
    public int hashCode() {
        int result = 527 + periodUid.hashCode();
        result = 31 * result + adGroupIndex;
        result = 31 * result + adIndexInAdGroup;
        // The cast keeps the low 32 bits: sequence numbers 5 and 4294967301 both add 5 here, so
        // those ids may share a hash yet stay unequal.
        result = 31 * result + (int) windowSequenceNumber;
        return 31 * result + nextAdGroupIndex;
    }
}
