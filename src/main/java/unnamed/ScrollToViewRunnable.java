/*
 * Dispatches one of thirty small jobs by kind, each casting the stored target and argument to the
 * types that branch expects. Some branches are meant to be posted between threads: kind 1 does
 * network and JSON work off the UI thread, then posts a new instance of kind 2 through
 * runOnUiThread so the parsed notes are applied there. Other branches update views, swap a
 * surface, replay short animations or forward to static helpers of the app's activities. Pairing a
 * kind with objects of other types makes its casts throw ClassCastException when run.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.FeedbackAnimator;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.SpotlightTour;
import com.welvilin.resalaty.StatementPdfActivity;
import com.welvilin.resalaty.SupportPendingActivity;
import com.welvilin.resalaty.TodoActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import livekit.org.webrtc.VideoFileRenderer;
import livekit.org.webrtc.VideoFrame;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of several small tasks, chosen by {@link #kind}, on the two values it was created with.
 */
public final class ScrollToViewRunnable implements Runnable {
    /**
     * Chooses the branch of run; any value outside 0 to 28 falls to the default branch.
     */
    public final int kind;
    /**
     * First constructor argument; its type depends on kind, such as the view, activity or owner
     * being acted on.
     */
    public final Object target;
    /**
     * Third constructor argument; its type also depends on kind, and run casts it without any
     * check.
     */
    public final Object argument;

    /**
     * Argument order is target, kind, argument, so kind sits between the two objects.
     */
    public ScrollToViewRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                fx0 callback = (fx0) this.argument;
                xq3 source = (xq3) this.target;
                // Passes the value returned by source.c() straight to callback.a on the current
                // thread.
                callback.a(source.c());
                return;
            case 1:
                String url = (String) this.target;
                OfficeViewerActivity officeViewerActivity = (OfficeViewerActivity) this.argument;
                // Stays empty when the notes cannot be loaded or parsed.
                Map map = ib1.c;
                try {
                    // A cached signed URL replaces the given one when ApiClient has one; otherwise
                    // the original URL is fetched.
                    String cachedSignedUrl = ApiClient.getCachedSignedUrl(url);
                    if (cachedSignedUrl != null) {
                        url = cachedSignedUrl;
                    }
                    URLConnection openConnection = new URL(url).openConnection();
                    // Waits up to 15 seconds to connect and 20 seconds per read; a timeout throws
                    // and is swallowed below, leaving map at its initial value.
                    openConnection.setConnectTimeout(15000);
                    openConnection.setReadTimeout(20000);
                    InputStream inputStream = openConnection.getInputStream();
                    String notesJson;
                    try {
                        // Reads the whole body and decodes it with the charset uc0.a; if reading
                        // throws, the stream and the error go to c00.i and the error is rethrown
                        // to the outer catch.
                        notesJson = new String(rv0.b0(inputStream), uc0.a);
                    } catch (Throwable th) {
                        c00.i(inputStream, th);
                        throw th;
                    }
                    // Closed here only on success; the failure path above handed the stream to
                    // c00.i before rethrowing.
                    inputStream.close();
                    // Expects a JSON array of objects each holding an int slide and a string
                    // notes; a missing key or wrong type throws JSONException and drops every
                    // entry parsed so far.
                    JSONArray jSONArray = new JSONArray(notesJson);
                    t52 range = xw3.B(0, jSONArray.length());
                    // Sizes the map from the entry count, with 16 as the floor.
                    int capacity = i33.S(xi0.x0(range, 10));
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                    u52 it = (u52) range.iterator();
                    while (it.h) {
                        JSONObject jSONObject = jSONArray.getJSONObject(it.nextInt());
                        // Slide numbers are 1-based in the JSON and stored 0-based, so {"slide":
                        // 3, "notes": "x"} becomes key 2; a repeated slide number keeps the later
                        // notes.
                        linkedHashMap.put(Integer.valueOf(jSONObject.getInt("slide") - 1), jSONObject.getString("notes"));
                    }
                    // Assigned only after the whole array parsed, so the UI never receives a
                    // partly filled map.
                    map = linkedHashMap;
                } catch (Exception unused) {
                }
                // Posts kind 2 to the UI thread with the activity as target and the map as
                // argument, whether loading succeeded or not.
                officeViewerActivity.runOnUiThread(new ScrollToViewRunnable(officeViewerActivity, 2, map));
                return;
            case 2:
                // Runs on the UI thread when posted by kind 1.
                OfficeViewerActivity.applySlideNotes((OfficeViewerActivity) this.target, (Map) this.argument);
                return;
            case 3:
                ViewGroup viewGroup = (ViewGroup) this.target;
                LinearLayout linearLayout = (LinearLayout) this.argument;
                viewGroup.removeView(linearLayout);
                return;
            case 4:
                PdfViewerActivity.handleText((PdfViewerActivity) this.target, (String) this.argument);
                return;
            case 5:
                TextView textView = (TextView) this.target;
                CharSequence charSequence = (CharSequence) this.argument;
                textView.setText(charSequence);
                return;
            case 6:
                ((PlayerView) this.target).e((Bitmap) this.argument);
                return;
            case 7:
                WindowManager windowManager = (WindowManager) this.target;
                LinearLayout linearLayout2 = (LinearLayout) this.argument;
                try {
                    // Removal errors, such as the view no longer being attached, are ignored, so
                    // this branch can run more than once for the same view.
                    windowManager.removeView(linearLayout2);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 8:
                ((ue4) this.target).a((yc6) this.argument, false);
                return;
            case 9:
                xf4 period = (xf4) this.target;
                zy4 seekable = (zy4) this.argument;
                // The seekable argument is kept only when period.Y is null; otherwise a new ns
                // built from the constant is stored in its place.
                period.g0 = period.Y == null ? seekable : new ns(-9223372036854775807L);
                period.h0 = seekable.k();
                // i0 is set only when n0 is false and seekable.k() returns that same constant, and
                // j0 follows it: 7 when set, 1 otherwise.
                period.i0 = !period.n0 && seekable.k() == -9223372036854775807L;
                period.j0 = period.i0 ? 7 : 1;
                // When c0 is set the new values go to period.t.u; otherwise period.v() runs
                // instead.
                if (period.c0) {
                    period.t.u(period.h0, seekable.d(), period.i0);
                    return;
                } else {
                    period.v();
                    return;
                }
            case 10:
                ts1 resultCallback = (ts1) this.target;
                Ref.ObjectRef status = (Ref.ObjectRef) this.argument;
                boolean noMessage = false;
                // Only a null element counts as no message; an empty string gives noMessage false.
                if (status.element == null) {
                    noMessage = true;
                }
                String statusText = (String) status.element;
                String message = null;
                // Only a non-empty string is forwarded: "done" gives (false, "done"), "" gives
                // (false, null) and null gives (true, null).
                if (statusText != null && statusText.length() > 0) {
                    message = statusText;
                }
                resultCallback.i(noMessage, message);
                return;
            case 11:
                ((lx5) this.target).F((Typeface) this.argument);
                return;
            case 12:
                vy4.b((Activity) this.target, (rz) this.argument);
                return;
            case 13:
                ImageView imageView = (ImageView) this.target;
                FeedbackAnimator.FeedbackState feedbackState = (FeedbackAnimator.FeedbackState) this.argument;
                FeedbackAnimator.playFeedback(imageView, feedbackState);
                return;
            case 14:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                TextView textView2 = (TextView) this.argument;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) settingsActivity.findViewById(R.id.indexScroll);
                // Scrolls so the label sits dp(16) from the left edge, clamped at 0: left 30 with
                // dp(16) = 48 gives -18, so the scroll goes to 0.
                int left = textView2.getLeft() - settingsActivity.dp(16);
                horizontalScrollView.smoothScrollTo(left < 0 ? 0 : left, 0);
                return;
            case 15:
                ((x45) ((te0) this.target).h).m.a((u36) this.argument);
                return;
            case 16:
                o75 surfaceOwner = (o75) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // Keeps the old texture and surface so they can be released after the switch.
                SurfaceTexture surfaceTexture2 = surfaceOwner.t;
                Surface surface = surfaceOwner.v;
                Surface surface2 = new Surface(surfaceTexture);
                // The new surface is stored and handed to every listener before the old ones are
                // released, so no listener keeps a released surface.
                surfaceOwner.t = surfaceTexture;
                surfaceOwner.v = surface2;
                // Iterates a snapshot of the copy-on-write list, so listeners added or removed
                // meanwhile do not disturb the loop.
                Iterator it2 = ((CopyOnWriteArrayList) surfaceOwner.c).iterator();
                while (it2.hasNext()) {
                    ((sf1) it2.next()).c.H0(surface2);
                }
                // Either old value may be null, in which case there is nothing to release.
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            case 17:
                // Here target is the container and argument the activity, the reverse of the other
                // SpotlightTour branch.
                SpotlightTour.attachSidenav((Activity) this.argument, (ViewGroup) this.target);
                return;
            case 18:
                Activity activity = (Activity) this.target;
                String value = (String) this.argument;
                // Attaches the overlay only while a tour is running and none is shown, so repeated
                // posts do not stack overlays.
                if (SpotlightTour.isActive() && SpotlightTour.overlayView() == null) {
                    SpotlightTour.attachOverlay(activity, value);
                    return;
                }
                return;
            case 19:
                // Moves the view from the given screen position back into place.
                View view = (View) this.target;
                int[] startLocation = (int[]) this.argument;
                int[] currentLocation = new int[2];
                view.getLocationOnScreen(currentLocation);
                // Offsets the view back to its start: start (100, 200) and current (140, 260) give
                // translation (-40, -60), which then animates to 0.
                view.setTranslationX((float) (startLocation[0] - currentLocation[0]));
                view.setTranslationY((float) (startLocation[1] - currentLocation[1]));
                view.setScaleX(0.92f);
                view.setScaleY(0.92f);
                // Runs for 220 ms, starting at 92% scale and decelerating to full size.
                view.animate().translationX(0.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(220).setInterpolator(new DecelerateInterpolator(1.6f)).withEndAction(new oa(12)).start();
                return;
            case 20:
                StatementPdfActivity statementPdfActivity = (StatementPdfActivity) this.target;
                ProgressBar progressBar = (ProgressBar) this.argument;
                // Skips all work once the activity is finishing or destroyed, since the post may
                // arrive after it closed.
                if (!statementPdfActivity.isFinishing() && !statementPdfActivity.isDestroyed()) {
                    // 8 is View.GONE, and toast duration 1 is the long length.
                    progressBar.setVisibility(8);
                    AppToast.makeText(statementPdfActivity, "تعذّر تحميل الوثيقة — أعد المحاولة بعد قليل", 1).show();
                    // Finishes the activity right after the toast is shown.
                    statementPdfActivity.finish();
                    return;
                }
                return;
            case 21:
                SupportPendingActivity.handleStatus((SupportPendingActivity) this.target, (String) this.argument);
                return;
            case 22:
                Toolbar toolbar = (Toolbar) this.target;
                TodoActivity todoActivity = (TodoActivity) this.argument;
                // Collects every toolbar child into a list, then takes the first ActionMenuView
                // among them.
                t52 childRange = xw3.B(0, toolbar.getChildCount());
                ArrayList arrayList = new ArrayList(xi0.x0(childRange, 10));
                u52 it3 = (u52) childRange.iterator();
                while (it3.h) {
                    arrayList.add(toolbar.getChildAt(it3.nextInt()));
                }
                Object menuView = null;
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    Object next = it4.next();
                    if (((View) next) instanceof ActionMenuView) {
                        menuView = next;
                        break;
                    }
                }
                ViewGroup menuGroup = null;
                if (menuView instanceof ViewGroup) {
                    menuGroup = (ViewGroup) menuView;
                }
                // Nothing animates when the toolbar has no menu view or the menu view has no first
                // child.
                if (menuGroup != null) {
                    View childAt = menuGroup.getChildAt(0);
                    if (childAt != null) {
                        // Two short hops, a pause, then two more hops.
                        float lift = -((float) todoActivity.dp(8));
                        // Keyframe times are fractions of the 2600 ms run: the first hop peaks at
                        // 0.08, or 208 ms, and from 0.32 to 0.6, 832 ms to 1560 ms, the item holds
                        // still.
                        Iterable keyframePairs = wi0.s0(new j24[]{new j24(Float.valueOf(0.0f), Float.valueOf(0.0f)), new j24(Float.valueOf(0.08f), Float.valueOf(lift)), new j24(Float.valueOf(0.16f), Float.valueOf(0.0f)), new j24(Float.valueOf(0.24f), Float.valueOf(lift)), new j24(Float.valueOf(0.32f), Float.valueOf(0.0f)), new j24(Float.valueOf(0.6f), Float.valueOf(0.0f)), new j24(Float.valueOf(0.68f), Float.valueOf(lift)), new j24(Float.valueOf(0.76f), Float.valueOf(0.0f)), new j24(Float.valueOf(0.84f), Float.valueOf(lift)), new j24(Float.valueOf(0.92f), Float.valueOf(0.0f)), new j24(Float.valueOf(1.0f), Float.valueOf(0.0f))});
                        ArrayList keyframes = new ArrayList(xi0.x0(keyframePairs, 10));
                        Iterator it5 = keyframePairs.iterator();
                        while (it5.hasNext()) {
                            j24 pair = (j24) it5.next();
                            keyframes.add(Keyframe.ofFloat(((Number) pair.c).floatValue(), ((Number) pair.d).floatValue()));
                        }
                        // Animates only translationY of the menu's first child, ending at 0 so the
                        // item returns to its place.
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(childAt, new PropertyValuesHolder[]{PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, (Keyframe[]) keyframes.toArray(new Keyframe[0]))});
                        animator.setDuration(2600);
                        animator.start();
                        return;
                    }
                    return;
                }
                return;
            case 23:
                EditText editText = (EditText) this.target;
                TodoActivity todoActivity2 = (TodoActivity) this.argument;
                // Focus comes first, since the input method shows the keyboard for the focused
                // view.
                editText.requestFocus();
                Object systemService = todoActivity2.getSystemService("input_method");
                ((InputMethodManager) systemService).showSoftInput(editText, 0);
                return;
            case 24:
                ((TodoActivity) this.target).handleInput(null, (String) this.argument);
                return;
            case 25:
                ev5 task = (ev5) this.target;
                v32 builder = (v32) this.argument;
                b82 holder = task.e;
                qp4 items = builder.g();
                dd6 valuePair = task.d;
                String firstValue = (String) valuePair.d;
                String secondValue = (String) valuePair.h;
                av5 state = (av5) holder.d;
                lg1 config = state.n;
                // Items from builder.g() go to config.a.d before any stage check, so they are
                // applied whatever the stage.
                config.a.d(items);
                // Each non-null value replaces the stored one; a null keeps the previous setting.
                if (firstValue != null) {
                    config.g = firstValue;
                }
                if (secondValue != null) {
                    config.n = secondValue;
                }
                state.o = null;
                int stage = state.s;
                if (stage == 1) {
                    state.s = 2;
                    hm0 queue = state.q;
                    queue.getClass();
                    rv0.D(queue, true, false);
                    state.p.getClass();
                    vo3 pending = state.p;
                    p62.k(pending.q == 1);
                    pending.q = 2;
                    throw null;
                } else if (stage == 2) {
                    state.p = null;
                    state.s = 3;
                    long timestamp = vo3.w;
                    throw null;
                } else if (stage == 3) {
                    state.s = 4;
                    throw null;
                } else if (stage != 5) {
                    if (stage != 6) {
                        state.b();
                        return;
                    }
                    config.p = 1;
                    state.b();
                    return;
                } else {
                    state.s = 6;
                    hm0 queue = state.q;
                    queue.getClass();
                    a91 first = (a91) ((b91) queue.a.get(0)).a.get(0);
                    throw null;
                }
            case 26:
                l1 outer = (c25) this.target;
                Future inner = (yg2) this.argument;
                // The inner future is cancelled only when outer's c field is an s0; cancel(false)
                // lets a task already running finish instead of interrupting it.
                if (outer.c instanceof s0) {
                    inner.cancel(false);
                    return;
                }
                return;
            case 27:
                VideoFileRenderer.b((VideoFileRenderer) this.target, (CountDownLatch) this.argument);
                return;
            case 28:
                VideoFileRenderer.d((VideoFileRenderer) this.target, (VideoFrame) this.argument);
                return;
            default:
                z36 dispatcher = (z36) this.target;
                gb0 job = (gb0) this.argument;
                dispatcher.getClass();
                try {
                    // Any Exception from the job goes to dispatcher.b instead of reaching the
                    // calling thread; Errors still propagate.
                    job.run();
                    return;
                } catch (Exception e) {
                    dispatcher.b(e);
                    return;
                }
        }
    }
}
