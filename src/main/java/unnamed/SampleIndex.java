/*
 * Interface for storing cues against long keys, with lookups, removal up to a key and clearing.
 */
package unnamed;

public interface SampleIndex {
    void clear();

    CueList getCues(long j);

    long lookupCeiling(long j);

    long lookupFloor(long j);

    void removeUpTo(long j);

    boolean tryAdd(Cue cue, long j);
}
