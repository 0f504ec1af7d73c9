/*
 * Click listener built in one of two forms. The nine-argument constructor sets kind to -1 for
 * live-room tag selection. The three-argument one carries two untyped objects and a kind that
 * onPdfClick turns into a PDF-viewer action. onClick checks kind first, so the null fields of the
 * other form are not read.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.UiDialogs;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * Click handler for one tag view. It stores the view's tag in choice.element before refreshSelectionViews
 * runs, so the handler sees the picked tag with the captured lists and position.
 */
public final class TagClickListener implements View.OnClickListener {
    /**
     * Holder for the most recently picked tag; onClick overwrites its element before every
     * refresh.
     */
    public final Ref.ObjectRef choice;
    public final Ref.ObjectRef selection;
    public final LiveRoomActivity activity;
    public final EditText editText;
    public final ArrayList firstList;
    /**
     * Passed through unchanged to refreshSelectionViews with the two lists.
     */
    public final int position;
    public final ArrayList secondList;
    /**
     * Mutable flag shared with LiveRoomActivity and passed through unchanged.
     */
    public final Ref.BooleanRef room;
    public final TextView tagView;
    /**
     * PDF viewer form (kind 18 to 21): 18 picks a shape type, 19 opens a comment, 20 offers to
     * remove a bookmark, 21 picks a draw tool. -1 for the live-room tag form.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TagClickListener(Ref.ObjectRef choice, TextView textView, ArrayList arrayList, ArrayList arrayList2, Ref.ObjectRef selection, int position, LiveRoomActivity liveRoomActivity, Ref.BooleanRef room, EditText editText2) {
        this.choice = choice;
        this.tagView = textView;
        this.firstList = arrayList;
        this.secondList = arrayList2;
        this.selection = selection;
        this.position = position;
        this.activity = liveRoomActivity;
        this.room = room;
        this.editText = editText2;
        this.kind = -1;
        this.first = null;
        this.second = null;
    }

    /**
     * first and second must match the types onPdfClick casts for the given kind; otherwise a
     * ClassCastException is thrown on click, not here.
     */
    public TagClickListener(Object first, int kind, Object second) {
        this.choice = null;
        this.tagView = null;
        this.firstList = null;
        this.secondList = null;
        this.selection = null;
        this.position = 0;
        this.activity = null;
        this.room = null;
        this.editText = null;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    private void onPdfClick() {
        switch (kind) {
            case 18:
                PdfViewerActivity.selectShapeType((PdfViewerActivity) first, (ShapeType) second);
                return;
            // The argument order differs by kind: here the sticky comes first and the activity
            // second.
            case 19:
                PdfViewerActivity.onStickyClicked((PdfSticky) first, (PdfViewerActivity) second);
                return;
            case 20: {
                // The bookmark label titles the sheet, and PdfViewerCallback2 in mode 0 receives
                // the choice.
                PdfViewerActivity pdf = (PdfViewerActivity) first;
                PdfBookmark bookmark = (PdfBookmark) second;
                // The sheet offers a single entry, which removes this bookmark.
                UiDialogs.showActionSheet(pdf, bookmark.getLabel(), CollectionsKt.listOf(
                        new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_msg_trash,
                                "\u062d\u0630\u0641 \u0627\u0644\u0639\u0644\u0627\u0645\u0629", null, true)),
                        null, new PdfViewerCallback2(pdf, bookmark, 0));
                return;
            }
            // Any kind other than 18, 19 or 20, not only 21, reaches this branch and casts second
            // to DrawTool.
            default:
                PdfViewerActivity.selectDrawTool((PdfViewerActivity) first, (DrawTool) second);
        }
    }

    @Override
    public final void onClick(View view) {
        // A negative kind marks the live-room form; without this check, the PDF form would hit its
        // null tagView below.
        if (kind >= 0) {
            onPdfClick();
            return;
        }
        int i = LiveRoomActivity.INITIAL_COUNT;
        // The tag must be a String or null; a null tag is stored as is.
        String tag = (String) this.tagView.getTag();
        Ref.ObjectRef choice = this.choice;
        choice.element = tag;
        LiveRoomActivity.refreshSelectionViews(this.firstList, this.secondList, this.selection, choice, this.position, this.activity, this.room, this.editText);
    }
}
