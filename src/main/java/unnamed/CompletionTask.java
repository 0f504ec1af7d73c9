/*
 * Keeps the values the completion sheet needs until the banner's action runs: they are set once in
 * the constructor and only read in invoke, which passes them to ApprovalViews.showCompletionSheet
 * in a single call.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.welvilin.resalaty.ApprovalViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The warning banner's "complete" button after a partial save: reopens the completion sheet for
 * the fields the save reply still lists.
 */
public final class CompletionTask implements Function0<Unit> {
    private final Activity activity;
    private final FrameLayout wrapper;
    private final String contactType;
    private final int targetId;
    private final SupParentFileResponse reply;
    private final Navigator request;
    private final CompletionCallback callback;

    public CompletionTask(Activity activity, FrameLayout wrapper, String contactType, int targetId,
                          SupParentFileResponse reply, Navigator request, CompletionCallback callback) {
        this.activity = activity;
        this.wrapper = wrapper;
        this.contactType = contactType;
        this.targetId = targetId;
        this.reply = reply;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        // Navigator.merge is given the save reply plus the request's child name and subtitle, and
        // its result is what the sheet receives; callback is passed to the sheet as it is.
        ApprovalViews.showCompletionSheet(activity, wrapper, contactType, targetId,
                Navigator.merge(reply, request.getChildName(), request.getSubtitle()), callback);
        // Function0 must return a value, so Unit.INSTANCE stands for this action having no result.
        return Unit.INSTANCE;
    }
}
