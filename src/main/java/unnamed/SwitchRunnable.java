/*
 * Runnable that performs one of thirteen actions picked by variant: cases 0 to 11 plus a default.
 * first and second are untyped and cast only inside run, so a mismatched pairing fails with a
 * ClassCastException when the task runs, not when it is built; number carries the per-case
 * integer, such as a request code, list index or flag. Actions range from delivering activity
 * results and notifying media listeners to updating views and activity screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.session.IMediaSession;
import androidx.media3.session.SessionResult;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.UpdateChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchRunnable implements Runnable {
    public final int number;
    public final Object first;
    public final Object second;
    public final int variant;

    /**
     * The two general constructors fill the same fields and differ only in where number sits among
     * the arguments.
     */
    public SwitchRunnable(Object first, int number, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.number = number;
        this.second = second;
    }

    public SwitchRunnable(Object first, Object second, int number, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.number = number;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        Object second = this.second;
        Object first = this.first;
        int number = this.number;
        switch (variant) {
            case 0: {
                ActivityResultRegistry registry = (ActivityResultRegistry) first;
                Object result = ((ActivityResultContract.SynchronousResult) second).getValue();
                // number is the request code; with no key registered for it, the result is
                // dropped. A key with no callback stores the result as pending; otherwise the
                // callback runs only if the key was still launched.
                registry.dispatchResult(number, result);
                return;
            }
            case 1: {
                ActivityResultRegistry registry2 = (ActivityResultRegistry) first;
                // Result code 0 is Activity.RESULT_CANCELED; the SendIntentException travels
                // inside the Intent under the intent-sender request action so the receiver can
                // read it.
                registry2.dispatchResult(number, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) second));
                return;
            }
            case 2:
                ((AssetLoader) first).callback.onResultReceived(number, second);
                return;
            case 3:
                // DRM session acquired (number = session state), sent to one listener.
                DrmSessionEvent holder = (DrmSessionEvent) first;
                ((ReloadListener) second).onDrmSessionReleased(holder.windowIndex, holder.periodId, number);
                return;
            case 4:
                // CopyOnWriteArraySet iterates a snapshot, so listeners added or removed during
                // delivery do not disturb this loop; released entries are skipped.
                Iterator iterator = ((CopyOnWriteArraySet) first).iterator();
                while (iterator.hasNext()) {
                    ListenerSetEntry listenerHolder = (ListenerSetEntry) iterator.next();
                    if (!listenerHolder.released) {
                        // -1 adds no flag, but the listener is still marked and notified.
                        if (number != -1) {
                            listenerHolder.flagsBuilder.add(number);
                        }
                        // Set before invoke, so the entry is marked even if the event throws.
                        listenerHolder.needsIterationFinishedEvent = true;
                        ((ListenerSet.Event) second).invoke(listenerHolder.listener);
                    }
                }
                return;
            case 5:
                PlayerState playerState = (PlayerState) first;
                Future future = (Future) second;
                SessionResult sessionResult;
                try {
                    // Lets the compiler accept the checked exceptions caught below.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // get blocks until the future completes; cancellation maps to
                    // SessionResult(1), execution failure or interruption to SessionResult(-1),
                    // while a null result fails checkNotNull, which no catch here handles.
                    sessionResult = (SessionResult) future.get();
                    Intrinsics.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Log.w("MCImplBase", "Session operation cancelled", e);
                    sessionResult = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    Log.w("MCImplBase", "Session operation failed", e);
                    sessionResult = new SessionResult(-1);
                }
                IMediaSession iMediaSession = playerState.iSession;
                // With no session binder, the result is never sent. A RemoteException is logged and not
                // rethrown.
                if (iMediaSession != null) {
                    try {
                        // number is sent back with the bundled result, alongside the controller
                        // stub.
                        iMediaSession.onControllerResult(playerState.controllerStub, number, sessionResult.toBundle());
                        return;
                    } catch (RemoteException e) {
                        Log.w("MCImplBase", "Error in sending");
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                MediaEditorActivity.showAdjustPreview(number, (MediaEditorActivity) first, (Bitmap) second);
                return;
            case 7:
                ((EventForwarder) ((TrackOutputHolder) first).target).listener.onDrmSessionReleased((Integer) ((Pair) second).first, (MediaPeriodId) ((Pair) second).second, number);
                return;
            case 8:
                // Hands the outbox entry and number to the activity's static applyOutboxEntry.
                MessagesActivity.applyOutboxEntry((MessagesActivity) first, (com.welvilin.resalaty.OutboxStore.OutboxEntry) second, number);
                return;
            case 9:
                ArrayList arrayList = (ArrayList) first;
                Bitmap bitmap = (Bitmap) second;
                int flags = OfficeViewerActivity.INIT_FLAGS;
                ((ImageView) arrayList.get(number)).setImageBitmap(bitmap);
                ((ImageView) arrayList.get(number)).setMinimumHeight(0);
                return;
            case 10:
                PdfTextSearcher pdfTextSearcher = (PdfTextSearcher) first;
                Activity activity = (PdfViewerActivity) second;
                int initialPage = PdfViewerActivity.INITIAL_PAGE_INDEX;
                // Joins the lines returned for number with newlines after mapping each through
                // ValueMapper(25); a limit of -1 means no limit, so every line is kept and the
                // ellipsis is never added.
                String text = CollectionsKt.joinToString(pdfTextSearcher.getLines(number), "\n", "", "", -1, "...", new ValueMapper(25));
                // The text is posted with runOnUiThread, so this case may start on a background
                // thread.
                activity.runOnUiThread(new DispatchRunnable4(activity, 4, text));
                return;
            case 11:
                String newText = (String) first;
                TextView textView = (TextView) second;
                // Null or blank text fades the view to alpha 0 over 500 ms; otherwise the text is
                // set only when number is positive, e.g. number 0 leaves the view as it was.
                if (newText == null || StringsKt.isBlank(newText)) {
                    textView.animate().alpha(0.0f).setDuration(500).start();
                    return;
                } else if (number > 0) {
                    textView.setText(newText);
                    return;
                } else {
                    return;
                }
            default:
                BaseActivity baseActivity = (BaseActivity) first;
                // Reached for every variant outside 0 to 11, negatives included; passes number and
                // the VersionResponse to showSheetWhenFocused.
                UpdateChecker.showSheetWhenFocused(number, (VersionResponse) second, baseActivity);
                return;
        }
    }

    /**
     * Shortcut constructor that fixes variant 6, so run shows the adjust preview for the given
     * bitmap.
     */
    public SwitchRunnable(int number, MediaEditorActivity mediaEditorActivity, Bitmap bitmap) {
        this.variant = 6;
        this.number = number;
        this.first = mediaEditorActivity;
        this.second = bitmap;
    }
}
