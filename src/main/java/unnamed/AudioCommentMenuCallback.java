package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Action-sheet callback for a voice comment on a PDF page: the picked option (0 play, else
 * delete) goes to PdfViewerActivity.onAudioCommentOption with the comment's file path.
 */
public final class AudioCommentMenuCallback implements Function1 {
    public final int kind;
    public final PdfViewerActivity activity;
    public final String path;
    public final PdfSticky sticky;

    public AudioCommentMenuCallback(PdfViewerActivity activity, String path, PdfSticky sticky, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
        this.sticky = sticky;
    }

    @Override
    public final Object invoke(Object option) {
        PdfViewerActivity.onAudioCommentOption(activity, path, sticky, (Integer) option);
        return Unit.INSTANCE;
    }
}
