package unnamed;

import androidx.media3.common.Tracks;

/**
 * Library internal (media3 ui): one selectable track of the settings popup, the group it belongs
 * to, its index in that group and the label shown for it.
 */
public final class TrackOption {
    public final Tracks.Group groupInfo;
    public final int trackIndex;
    public final String label;

    public TrackOption(Tracks tracks, int groupIndex, int trackIndex, String label) {
        this.groupInfo = tracks.getGroups().get(groupIndex);
        this.trackIndex = trackIndex;
        this.label = label;
    }
}
