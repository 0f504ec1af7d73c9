package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaGroupOverlay;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks of the media group overlay, by kind. Kind 1: a row of an item's action sheet was
 * picked (first = the (MenuItem, action) pairs, the index runs that pair's action). Kind 2: a
 * video's length in ms arrived (first = the tile's holder, second = its url): the tile shows it as
 * m:ss while it still shows that url.
 */
public final class MediaGroupCallback implements Function1 {
    private final Object first;
    private final int kind;
    private final Object second;

    public MediaGroupCallback(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 1) {
            int index = (Integer) value;
            ((Function1) ((Pair) ((List) first).get(index)).getSecond()).invoke(index);
        } else {
            MediaGroupOverlay.MediaAdapter.MediaViewHolder holder = (MediaGroupOverlay.MediaAdapter.MediaViewHolder) first;
            Long ms = (Long) value;
            if (ms != null && ms > 0 && Intrinsics.areEqual(holder.getMediaView().getTag(), second)) {
                long s = ms / 1000;
                holder.getDurationView().setText(String.format(Locale.ENGLISH, "%d:%02d", s / 60, s % 60));
                holder.getDurationView().setVisibility(View.VISIBLE);
            }
        }
        return Unit.INSTANCE;
    }
}
