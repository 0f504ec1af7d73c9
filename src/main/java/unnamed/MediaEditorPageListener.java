/*
 * Keeps the media editor in step when the pager settles on another page. It finishes work on the
 * page being left, switches the current index and reloads the UI that belongs to a single page.
 * The order in onPageSelected matters: the snapshot and the caption save run before setCurrent
 * changes which page counts as current.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.MediaEditorActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MediaEditorPageListener extends ViewPager2.OnPageChangeCallback {
    final com.welvilin.resalaty.MediaEditorActivity editor;

    public MediaEditorPageListener(com.welvilin.resalaty.MediaEditorActivity mediaEditorActivity) {
        this.editor = mediaEditorActivity;
    }

    /**
     * Commits any active mode and snapshots operations under the old index, then moves to page i.
     * The caption shown is the stored one for i, or empty when i is outside the list. The strip is
     * redrawn and scrolled to i, crop mode is turned off, a visible pen bar is toggled, and the
     * toolbar is refreshed last.
     */
    @Override
    public final void onPageSelected(int i) {
        com.welvilin.resalaty.MediaEditorActivity mediaEditorActivity = this.editor;
        if (MediaEditorActivity.getMode(mediaEditorActivity) != null) {
            this.editor.commitMode(false);
        }
        com.welvilin.resalaty.MediaEditorActivity mediaEditorActivity2 = this.editor;
        mediaEditorActivity2.snapshotOps(MediaEditorActivity.getCurrentIndex(mediaEditorActivity2));
        this.editor.saveCaptionEdit();
        MediaEditorActivity.setCurrent(this.editor, i);
        TextView etCaption = MediaEditorActivity.getEtCaption(this.editor);
        // A null here means the Kotlin lateinit property was never set; throwUninitializedProperty
        // raises an exception, so the throw null after it is not reached.
        if (etCaption == null) {
            Intrinsics.throwUninitializedProperty("etCaption");
            throw null;
        }
        List captions = MediaEditorActivity.getCaptions(this.editor);
        etCaption.setText(i >= 0 && i < captions.size() ? (CharSequence) captions.get(i) : "");
        MediaEditorActivity.clearCoverPick(this.editor);
        RecyclerView stripView = MediaEditorActivity.getStripView(this.editor);
        if (stripView == null) {
            Intrinsics.throwUninitializedProperty("strip");
            throw null;
        }
        RecyclerView.Adapter adapter = stripView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        RecyclerView scrollStrip = MediaEditorActivity.getStripView(this.editor);
        if (scrollStrip == null) {
            Intrinsics.throwUninitializedProperty("strip");
            throw null;
        }
        scrollStrip.scrollToPosition(i);
        this.editor.setCropMode(false);
        View penBar = MediaEditorActivity.getPenBarView(this.editor);
        if (penBar == null) {
            Intrinsics.throwUninitializedProperty("");
            throw null;
        }
        if (penBar.getVisibility() == View.VISIBLE) {
            this.editor.togglePen();
        }
        this.editor.refreshToolbar();
    }
}
