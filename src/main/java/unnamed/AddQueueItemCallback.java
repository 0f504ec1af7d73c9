package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import com.google.common.util.concurrent.FutureCallback;

import java.util.List;

// Adds the media items resolved for a legacy "add queue item" command to the session's player:
// at index, or at the end when index is -1.
public final class AddQueueItemCallback implements FutureCallback<List<MediaItem>> {
    public final KeyEventDispatcher dispatcher;
    public final CommandRequest request;
    public final int index;

    public AddQueueItemCallback(KeyEventDispatcher dispatcher, CommandRequest request, int index) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.index = index;
    }

    @Override
    public void onSuccess(List<MediaItem> mediaItems) {
        MediaSessionCore session = dispatcher.session;
        Util.postOrRun(session.handler, () -> {
            if (index == -1) {
                session.player.addMediaItems(mediaItems);
            } else {
                session.player.addMediaItems(index, mediaItems);
            }
        });
    }

    @Override
    public void onFailure(Throwable t) {
        // The item could not be resolved; nothing is added.
        Log.w("MediaSessionLegacyStub", "onAddQueueItem() failed for " + request, t);
    }
}
