/*
 * Binds a fixed argument to a TimedChildRegistry. When a source reports a refreshed Timeline,
 * prepareChild receives that argument together with the source and the timeline.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class BoundCallback implements MediaSourceCaller {

    public final Object argument;
    public final TimedChildRegistry target;

    public BoundCallback(TimedChildRegistry registry, Object obj) {
        this.target = registry;
        this.argument = obj;
    }

    @Override
    public void onSourceInfoRefreshed(MediaSourceBase mediaSourceBase, Timeline emptyValues2) {
        this.target.prepareChild(this.argument, mediaSourceBase, emptyValues2);
    }
}
