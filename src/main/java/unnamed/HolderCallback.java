package unnamed;

import com.bumptech.glide.RequestBuilder;
import com.welvilin.resalaty.AnnouncementAdapter;
import com.welvilin.resalaty.LikeCallback;

import kotlin.jvm.functions.Function1;

/**
 * Finishes an announcement card's image request (kind 3): once the image settles, loaded or
 * failed, the card's placeholder pulse fades out (LikeCallback).
 */
public final class HolderCallback implements Function1<Object, Object> {
    public final AnnouncementAdapter adapter;
    public final int kind;
    public final AnnouncementAdapter.AnnouncementViewHolder holder;

    public HolderCallback(AnnouncementAdapter adapter, int kind, AnnouncementAdapter.AnnouncementViewHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object request) {
        return ((RequestBuilder) request).addListener(new LikeCallback(adapter, holder));
    }
}
