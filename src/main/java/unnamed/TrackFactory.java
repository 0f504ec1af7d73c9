package unnamed;

import androidx.media3.common.TrackGroup;

/**
 * Builds one track entry per track of a group, from the renderer's format support flags.
 */
public interface TrackFactory {
    ImmutableArray buildPositions(int groupIndex, TrackGroup trackGroup, int[] supports);
}
