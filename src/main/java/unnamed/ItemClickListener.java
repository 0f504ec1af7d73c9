package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.SubjectAdapter;

/**
 * Row taps, picked by kind. Kind 3: a media tile in the group overlay opens that item. Kind 22: a
 * live row in a subject's materials joins the live lesson.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ItemClickListener(int kind, SubjectAdapter adapter) {
        this.kind = kind;
        this.target = adapter;
        this.item = null;
    }

    public ItemClickListener(ChatMessageData item, int kind, MediaGroupOverlay overlay) {
        this.kind = kind;
        this.target = overlay;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                MediaGroupOverlay.getOnOpenItem((MediaGroupOverlay) target).invoke(item);
                return;
            default:
                SubjectAdapter.onLiveClicked((SubjectAdapter) target);
                return;
        }
    }
}
