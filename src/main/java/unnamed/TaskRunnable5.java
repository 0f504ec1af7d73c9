/*
 * Runnable whose job depends on which constructor built it. Kind 0 checks whether a media-session
 * command is allowed for a request. If it is not, it answers with an error result; otherwise it
 * queues the listener's work on the subscription. Kind 1 snapshots a ViewGroup and layers the old
 * and new images over it so a posted SnapshotTransitionRunnable can animate between them. The
 * generic fields hold different types per kind and are cast back in run.
 */
package unnamed;

import androidx.media3.session.SessionResult;

import com.welvilin.resalaty.BaseActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilin.resalaty.ActivityLocaleHelper;

public final class TaskRunnable5 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int code;
    public final int index;

    public TaskRunnable5(ViewGroup vg, ImageView overlayView, Bitmap overlayBitmap, BaseActivity activity, int x, int y) {
        this.kind = 1;
        this.target = vg;
        this.second = overlayView;
        this.third = overlayBitmap;
        this.fourth = activity;
        this.code = x;
        this.index = y;
    }

    /**
     * This constructor puts the session in third and the listener in fourth, which is the layout
     * the kind 0 casts expect.
     */
    public TaskRunnable5(SizeResolver resolver, CommandRequest request, int i, int flags, MediaSessionCore mediaSession, StateListener2 controller) {
        this.kind = 0;
        this.target = resolver;
        this.second = request;
        this.code = i;
        this.index = flags;
        this.third = mediaSession;
        this.fourth = controller;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object controller = this.fourth;
        Object ms = this.third;
        Object req = this.second;
        Object repo = this.target;
        switch (i) {
            case 0: {
                CommandRequest request = (CommandRequest) req;
                MediaSessionCore session = (MediaSessionCore) ms;
                StateListener2 listener = (StateListener2) controller;
                Subscription subscription = ((SizeResolver) repo).subscription;
                int i3 = this.code;
                boolean available = subscription.isCommandAvailable(request, i3);
                int i2 = this.index;
                // A command the subscription does not allow gets SessionResult(-4) sent back with
                // the stored index, and nothing is queued.
                if (!available) {
                    SizeResolver.sendResult(request, i2, new SessionResult(-4));
                    return;
                }
                // The controller is resolved before the listener can run on either path below.
                session.resolveController(request);
                if (i3 == 27) {
                    // This command runs right away; only a placeholder task is queued.
                    listener.apply(session, request, i2);
                    subscription.enqueueCommand(request, i3, new EmptyCommandTask());
                    return;
                } else {
                    // Other codes defer the listener call until the subscription's queue runs this
                    // lambda, which captures the session, request and index.
                    subscription.enqueueCommand(request, i3, () -> listener.apply(session, request, i2));
                    return;
                }
            }
            default: {
                ViewGroup vg = (ViewGroup) repo;
                ImageView overlayView = (ImageView) req;
                Bitmap oldBitmap = (Bitmap) ms;
                BaseActivity activity = (BaseActivity) controller;
                int over = this.code;
                int anim = this.index;
                ActivityLocaleHelper activityLocaleHelper = ActivityLocaleHelper.INSTANCE;
                try {
                    int width = vg.getWidth();
                    int height = vg.getHeight();
                    // A ViewGroup with zero width or height skips the transition: the overlay is
                    // removed and the old bitmap recycled.
                    if (width > 0 && height > 0) {
                        if (overlayView != null) {
                            // The overlay is made INVISIBLE while drawing so the snapshot shows
                            // only the ViewGroup's own content, and then VISIBLE again.
                            overlayView.setVisibility(4);
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        vg.draw(new Canvas(newBitmap));
                        if (overlayView != null) {
                            overlayView.setVisibility(0);
                        }
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                        ImageView imageView2 = overlayView;
                        // With no overlay, a fallback ImageView showing the old bitmap is added at
                        // elevation 10000 to take its place.
                        if (imageView2 == null) {
                            ImageView fallbackView = new ImageView(activity);
                            fallbackView.setImageBitmap(oldBitmap);
                            fallbackView.setScaleType(ImageView.ScaleType.FIT_XY);
                            fallbackView.setElevation(10000.0f);
                            vg.addView(fallbackView, lp);
                            imageView2 = fallbackView;
                        }
                        ImageView imageView3 = new ImageView(activity);
                        imageView3.setImageBitmap(newBitmap);
                        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView3.setVisibility(4);
                        // The new snapshot starts INVISIBLE at elevation 10001, one above the old
                        // image, so it can be revealed on top. Both views take the ViewGroup's
                        // full size.
                        imageView3.setElevation(10001.0f);
                        vg.addView(imageView3, lp);
                        // Posting runs the transition on a later pass of the UI thread, after the
                        // added views are attached. Both bitmaps go to that runnable, and neither
                        // is recycled on this path.
                        imageView3.post(new SnapshotTransitionRunnable(imageView3, activity, width, height, over, anim, imageView2, oldBitmap, newBitmap, vg));
                        return;
                    }
                    if (overlayView != null) {
                        overlayView.setImageDrawable(null);
                        vg.removeView(overlayView);
                    }
                    oldBitmap.recycle();
                    return;
                } catch (Exception e3) {
                    // Falls through to the cleanup below.
                }
                // After an exception the overlay is removed, any error during that removal is
                // ignored, and the old bitmap is recycled either way.
                if (overlayView != null) {
                    try {
                        overlayView.setImageDrawable(null);
                        vg.removeView(overlayView);
                    } catch (Throwable th) {
                    }
                }
                oldBitmap.recycle();
                return;
            }
        }
    }
}
