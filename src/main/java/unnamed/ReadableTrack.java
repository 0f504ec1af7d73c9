package unnamed;

import java.io.IOException;

public interface ReadableTrack {

    /** The format of the track. */
    TrackFormat getFormat();

    /**
     * Returns the status of the track.
     */
    boolean isEnabled();

    /**
     * Reading a sample can throw IOException, and callers must handle it.
     */
    float getSampleAt(int index) throws IOException;

    AffineMatrix getDataSource();

    /** The name of the track. */
    String getName();
}
