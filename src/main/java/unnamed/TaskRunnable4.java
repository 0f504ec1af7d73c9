/*
 * Packs ten separate jobs into one Runnable. kind, fixed at construction, picks the branch in run,
 * and up to five untyped fields are cast back to the types that branch expects. Kinds 0 and 9
 * forward hold-speed handling to the audio and video player screens. Kind 1 chains a listener onto
 * a provider's future, and kind 2 releases an audio track and updates a shared release count.
 * Kinds 3 and 6 copy or download a file and report on the UI thread. Kinds 4 and 7 forward to
 * editor and report poster helpers, 5 builds a media session queue, and 8 hands posters to a share
 * sheet.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.welvilin.resalaty.AudioPlayerActivity;
import com.welvilin.resalaty.MaterialsActivity;
import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.ReportFragment;
import com.welvilin.resalaty.ShareSheet;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.VideoPlayerActivity;

import com.google.common.util.concurrent.Futures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskRunnable4 implements Runnable {
    /**
     * Selects the branch of run; any value outside 0 to 8 falls to the video hold-speed branch.
     */
    public final int kind;
    /**
     * Holds a different argument for each kind; the general constructor puts its fourth parameter
     * here.
     */
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    /**
     * Maps first to arg1, second to arg2, third to arg3, fourth to owner and fifth to arg4. run
     * casts these by kind, so a misordered call fails with ClassCastException only when the task
     * runs.
     */
    public TaskRunnable4(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        super();
        this.kind = kind;
        this.owner = fourth;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
        this.arg4 = fifth;
    }
    /**
     * Builds a kind 0 task whose fields line up with the casts in the audio branch.
     */
    public TaskRunnable4(Ref.BooleanRef firstFlag, AudioPlayerActivity activity, Ref.BooleanRef secondFlag, Ref.BooleanRef thirdFlag, TextView speedLabel) {
        super();
        this.kind = 0;
        this.arg1 = firstFlag;
        this.owner = activity;
        this.arg2 = secondFlag;
        this.arg3 = thirdFlag;
        this.arg4 = speedLabel;
    }
    /**
     * Builds a kind 9 task: the counter goes to owner and the activity to arg4, matching the
     * default branch's casts.
     */
    public TaskRunnable4(Ref.IntRef counter, Ref.BooleanRef firstFlag, VideoPlayerActivity activity, Ref.BooleanRef secondFlag, Ref.BooleanRef thirdFlag) {
        super();
        this.kind = 9;
        this.owner = counter;
        this.arg1 = firstFlag;
        this.arg4 = activity;
        this.arg2 = secondFlag;
        this.arg3 = thirdFlag;
    }
    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                AudioPlayerActivity.holdDoubleSpeed(((Ref.BooleanRef)this.arg1), ((AudioPlayerActivity)this.owner), ((Ref.BooleanRef)this.arg2), ((Ref.BooleanRef)this.arg3), ((TextView)this.arg4));
                return;
            }
            case 1: {
                Subscription subscription = (Subscription)this.arg1;
                ResultProvider provider = (ResultProvider)this.arg2;
                AtomicBoolean firstFlag = (AtomicBoolean)this.arg3;
                WorkSpecState state = (WorkSpecState)this.owner;
                AtomicBoolean secondFlag = (AtomicBoolean)this.arg4;
                // Starts the provider's work and attaches a kind 2 ListenerTask on the direct
                // executor, so the listener runs on whichever thread completes the future.
                provider.run().addListener(new ListenerTask(subscription, firstFlag, state, secondFlag, 2), com.google.common.util.concurrent.MoreExecutors.directExecutor());
                return;
            }
            case 2: {
                AudioTrack track = (AudioTrack)this.arg1;
                ViewRunnable listener = (ViewRunnable)this.arg2;
                Handler handler = (Handler)this.arg3;
                TimestampAdjuster2 adjuster = (TimestampAdjuster2)this.owner;
                ConditionVariable2 releasedCondition = (ConditionVariable2)this.arg4;
                // Flushes before releasing the track. Both the success and failure paths then do
                // the same bookkeeping, so a throwing release still signals completion and
                // decrements the count before the error propagates.
                try {
                    track.flush();
                    track.release();
                }
                catch(Throwable error) {
                    // The listener is posted only when one was given and the handler's looper
                    // thread is still alive.
                    if(listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaskRunnable7(listener, 24, adjuster));
                    }
                    // Marks this release finished on releasedCondition, whatever the outcome.
                    releasedCondition.open();
                    Object failureLock = AudioPlayer.releaseLock;
                    synchronized(failureLock) {
                        AudioPlayer.pendingReleaseCount = AudioPlayer.pendingReleaseCount - 1;
                        // The release that drops the shared count to zero shuts the shared
                        // executor down and clears it. With two releases pending, the first goes
                        // from 2 to 1 and keeps the executor; the second goes from 1 to 0 and ends
                        // it.
                        if(AudioPlayer.pendingReleaseCount == 0) {
                            AudioPlayer.releaseExecutor.shutdown();
                            AudioPlayer.releaseExecutor = null;
                        }
                    }
                    // Rethrows the original failure once the shared count is consistent.
                    throw error;
                }
                if(listener != null && handler.getLooper().getThread().isAlive()) {
                    handler.post(new TaskRunnable7(listener, 24, adjuster));
                }
                releasedCondition.open();
                Object lock = AudioPlayer.releaseLock;
                synchronized(lock) {
                    AudioPlayer.pendingReleaseCount = AudioPlayer.pendingReleaseCount - 1;
                    if(AudioPlayer.pendingReleaseCount == 0) {
                        AudioPlayer.releaseExecutor.shutdown();
                        AudioPlayer.releaseExecutor = null;
                    }
                }
                return;
            }
            case 3: {
                MaterialsActivity activity = (MaterialsActivity)this.arg1;
                Uri uri = (Uri)this.arg2;
                File targetFile = (File)this.arg3;
                String fileName = (String)this.owner;
                String mimeType = (String)this.arg4;
                int stability = MaterialsActivity.STABILITY;
                boolean copied = false;
                Long copiedBytes = null;
                // Copies the content at uri into targetFile. A null input stream, or any exception
                // while opening, copying or closing, leaves copied false.
                try {
                    InputStream input = activity.getContentResolver().openInputStream(uri);
                    if(input != null) {
                        try {
                            FileOutputStream output = new FileOutputStream(targetFile);
                            long byteCount;
                            try {
                                // If copying fails, the output is closed with the error attached
                                // and the error is rethrown to the outer block, which closes the
                                // input the same way.
                                byteCount = CollectionUtils.copyTo(input, output);
                            }
                            catch(Throwable error) {
                                kotlin.io.CloseableKt.closeFinally(output, error);
                                throw error;
                            }
                            output.close();
                            // copiedBytes is set only after the output closed without error.
                            copiedBytes = byteCount;
                        }
                        catch(Throwable error) {
                            kotlin.io.CloseableKt.closeFinally(input, error);
                            throw error;
                        }
                        input.close();
                    }
                    // Only a missing byte count means failure, so copying zero bytes still counts
                    // as copied.
                    if(copiedBytes != null) {
                        copied = true;
                    }
                }
                catch(Exception e) {
                }

                // The result always goes to the UI thread, success or not, together with the file,
                // name and mimeType.
                activity.runOnUiThread(new MediaNotificationTask(activity, copied, targetFile, fileName, mimeType, 1));
                return;
            }
            case 4: {
                // Forwards the four bitmaps in field order: arg2, arg3, owner, arg4.
                MediaEditorActivity.showAdjustThumbs(((MediaEditorActivity)this.arg1), ((Bitmap)this.arg2), ((Bitmap)this.arg3), ((Bitmap)this.owner), ((Bitmap)this.arg4));
                return;
            }
            case 5: {
                KeyEventDispatcher stub = (KeyEventDispatcher)this.arg1;
                AtomicInteger completedCount = (AtomicInteger)this.arg2;
                ArrayList mediaItems = (ArrayList)this.arg3;
                ArrayList bitmapFutures = (ArrayList)this.owner;
                Timeline timeline = (Timeline)this.arg4;
                // Each completed bitmap future runs this task, and only the call that raises the
                // counter to the number of media items builds the queue. With three items, the
                // first two calls return at once and the third builds it.
                if(completedCount.incrementAndGet() == mediaItems.size()) {
                    SessionCompatHolder session = stub.sessionCompat;
                    List queueItems = new ArrayList();
                    for(int index = 0; index < bitmapFutures.size(); ++index) {
                        // A null future, or one that failed or was cancelled, leaves that entry
                        // without a bitmap; failures are logged.
                        java.util.concurrent.Future future = (java.util.concurrent.Future)bitmapFutures.get(index);
                        Bitmap bitmap = null;
                        if(future != null) {
                            try {
                                bitmap = (Bitmap)Futures.getDone(future);
                            }
                            catch(ExecutionException | CancellationException e) {
                                androidx.media3.common.util.Log.e("MediaSessionLegacyStub", "Failed to get bitmap", ((Exception)e));
                            }
                        }

                        // The queue id of each entry is its position in the list.
                        queueItems.add(new androidx.media3.session.legacy.MediaSessionCompat.QueueItem(MediaItemMapper.toDescription(((MediaItem)mediaItems.get(index)), bitmap), ((long)index)));
                    }

                    // Below API 21 the queue is trimmed. Items are written one by one into a
                    // Parcel, and the first item that brings the written size to 262144 bytes or
                    // more is dropped along with everything after it.
                    if(androidx.media3.common.util.Util.SDK_INT < 21) {
                        ArrayList trimmedItems = new ArrayList();
                        Parcel parcel = Parcel.obtain();
                        int index = 0;
                        try {
                            while(index < queueItems.size()) {
                                Parcelable item = (Parcelable)queueItems.get(index);
                                parcel.writeParcelable(item, 0);
                                if(parcel.dataSize() >= 262144) {
                                    break;
                                }

                                trimmedItems.add(item);
                                ++index;
                            }
                        }
                        finally {
                            // Returns the Parcel to the pool whether or not writing threw.
                            parcel.recycle();
                        }

                        // Only logs the mismatch; the trimmed queue is still sent.
                        if(trimmedItems.size() != timeline.getWindowCount()) {
                            androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Sending " + trimmedItems.size() + " items out of " + timeline.getWindowCount());
                        }

                        session.setQueue(((List)trimmedItems));
                        return;
                    }

                    // From API 21 on, the whole list is sent untrimmed.
                    session.setQueue(queueItems);
                }

                return;
            }
            case 6: {
                OfficeViewerActivity activity = (OfficeViewerActivity)this.arg1;
                String url = (String)this.arg2;
                File targetFile = (File)this.arg3;
                LoadingDialog dialog = (LoadingDialog)this.owner;
                OpenCallback onFinished = (OpenCallback)this.arg4;
                boolean downloaded = false;
                try {
                    // Any exception from the download leaves downloaded false. The outcome always
                    // goes back to the UI thread with the dialog and the completion callback.
                    OfficeViewerActivity.downloadTo(url, targetFile, false);
                    downloaded = true;
                }
                catch(Exception e) {
                }

                activity.runOnUiThread(new MediaNotificationTask(dialog, activity, downloaded, onFinished, targetFile));
                return;
            }
            case 7: {
                // Forwards poster generation; owner carries the bitmap and arg4 the string.
                ReportFragment.generatePosterSync(((ReportFragment)this.arg1), ((Context)this.arg2), ((PosterData)this.arg3), ((Bitmap)this.owner), ((String)this.arg4));
                return;
            }
            case 8: {
                LoadingDialog dialog = (LoadingDialog)this.arg1;
                androidx.fragment.app.Fragment fragment = (ReportFragment)this.arg2;
                List posters = (List)this.arg3;
                PosterData posterData = (PosterData)this.owner;
                Context context = (Context)this.arg4;
                try {
                    // A failed dismissal is ignored so the result can still be shown.
                    dialog.dismiss();
                }
                catch(Exception e) {
                }
                // Nothing is shown once the fragment is detached. With posters, the share sheet
                // opens on the host activity with the poster rank; with null, a fixed text is
                // shown as a toast.
                if(fragment.isAdded()) {
                    if(posters != null) {
                        ShareSheet shareSheet = ShareSheet.INSTANCE;
                        androidx.fragment.app.FragmentActivity host = fragment.requireActivity();
                        int rank = posterData.getRank();
                        shareSheet.getClass();
                        ShareSheet.b(host, posters, rank);
                    }
                    else {
                        TextUtil.showToastWithContext(Snackbar.INSTANCE, context, "\u062A\u0639\u0630\u0651\u0631 \u062A\u0648\u0644\u064A\u062F \u0627\u0644\u0628\u0637\u0627\u0642\u0629", 1);
                    }
                }

                return;
            }
            default: {
                // Kind 9 and every other kind outside 0 to 8 end here.
                VideoPlayerActivity.applyHoldSpeed(((Ref.IntRef)this.owner), ((Ref.BooleanRef)this.arg1), ((VideoPlayerActivity)this.arg4), ((Ref.BooleanRef)this.arg2), ((Ref.BooleanRef)this.arg3));
                return;
            }
        }
    }
}
