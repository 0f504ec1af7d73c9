package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dialog action on a text comment of a PDF page. Built as (activity, sticky) it opens the comment
 * editor; built as (sticky, activity) it deletes the comment after an undo snapshot.
 */
public final class CommentCallback implements Function0 {
    public final boolean delete;
    public final PdfViewerActivity activity;
    public final PdfSticky sticky;

    public CommentCallback(PdfViewerActivity activity, PdfSticky sticky) {
        this.delete = false;
        this.activity = activity;
        this.sticky = sticky;
    }

    public CommentCallback(PdfSticky sticky, PdfViewerActivity activity) {
        this.delete = true;
        this.activity = activity;
        this.sticky = sticky;
    }

    @Override
    public final Object invoke() {
        if (sticky != null) {
            if (delete) {
                activity.pushUndoSnapshot();
                activity.deleteComment(sticky);
            } else {
                activity.showCommentEditor(sticky, sticky.getPage(), sticky.getX(), sticky.getY());
            }
        }
        return Unit.INSTANCE;
    }
}
