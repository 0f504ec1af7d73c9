package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the text from the comment editor and stores it: a new comment at the kept page and
 * point when sticky is null, otherwise the edited text of that comment.
 */
public final class CommentSaveCallback implements Function1 {
    public final PdfViewerActivity activity;
    public final PdfSticky sticky;
    public final int page;
    public final float x;
    public final float y;

    public CommentSaveCallback(PdfViewerActivity activity, PdfSticky sticky, int page, float x, float y) {
        this.activity = activity;
        this.sticky = sticky;
        this.page = page;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object text) {
        PdfViewerActivity.onCommentTextEntered(activity, sticky, page, x, y, (String) text);
        return Unit.INSTANCE;
    }
}
