/*
 * Runs one of nineteen small jobs, chosen by the kind field, and casts its three arguments to
 * types that depend on that kind. Some branches do blocking work first, such as reading cache
 * usage, downloading a document or rendering a PDF page. They then hand the result to the UI
 * thread with runOnUiThread, sometimes through a new instance of this class (kind 5 posts kind 6)
 * and sometimes through sibling runnables. Other branches size or animate views, forward media
 * load events, build a storage sheet, or complete result futures from a source future or a session
 * result. Any throwable that escapes a branch is rethrown unchanged through rethrowUnchecked.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.media3.session.SessionResult;

import kotlin.jvm.internal.Ref;

import kotlin.Triple;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.OfflineBanner;
import com.welvilin.resalaty.SettingsPageFragment;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SelfTestSessionActivity;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.StatementPdfActivity;
import com.welvilin.resalaty.StorageUsageViews;
import com.welvilin.resalaty.SubjectPerformanceFragment;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.UiDialogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

// Runs one of several small tasks; kind picks which one and how the three arguments are read.
public final class TaskRunnable2 implements Runnable {
    /**
     * Values 0 to 18 select a branch in run(); any other value does nothing.
     */
    public final int kind;
    /**
     * Arguments whose types vary by kind; each branch casts them, so passing the wrong set for a
     * kind fails with ClassCastException when run() executes. Kind 17, for example, reads a source
     * future, a result future and a mapping function, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind comes last; callers such as the kind 5 branch pass the arguments in the order the
     * target branch reads them as first, second and third.
     */
    public TaskRunnable2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Wraps every branch so that any throwable, checked or not, leaves run() unchanged,
        // because Runnable.run cannot declare checked exceptions.
        try {
            switch (this.kind) {
                case 0: {
                    // The second argument is a Pair of an Integer and a MediaPeriodId, unpacked
                    // into the first two parameters of onLoadStarted on the listener of the
                    // holder's target, which must be an EventForwarder.
                    TrackOutputHolder trackOutputHolder = (TrackOutputHolder) this.first;
                    Pair pair = (Pair) this.second;
                    ControllerResult controllerResult = (ControllerResult) this.third;
                    ((EventForwarder) trackOutputHolder.target).listener.onLoadStarted((Integer) pair.first,
                            (MediaPeriodId) pair.second, controllerResult);
                    return;
                }
                case 1: {
                    // Unpacks the Pair the same way as kind 0, but reports the exception from the
                    // third argument through onError.
                    TrackOutputHolder trackOutputHolder = (TrackOutputHolder) this.first;
                    Pair pair = (Pair) this.second;
                    Exception exc = (Exception) this.third;
                    ((EventForwarder) trackOutputHolder.target).listener.onError((Integer) pair.first,
                            (MediaPeriodId) pair.second, exc);
                    return;
                }
                case 2: {
                    Activity activity = (SettingsActivity) this.first;
                    TextView tvStorageDetails = (TextView) this.second;
                    LinearLayout dialogRoot = (LinearLayout) this.third;
                    // Reads cache usage and the limit on the calling thread, then posts
                    // BackgroundTask kind 5 to the UI thread with both values, the details view
                    // and the dialog root.
                    MediaCache.CacheUsage usage = MediaCache.INSTANCE.getUsage(activity);
                    int limitMb = MediaCache.getCacheLimitMb(activity);
                    activity.runOnUiThread(new BackgroundTask(activity, tvStorageDetails, usage, limitMb, dialogRoot, 5));
                    return;
                }
                case 3: {
                    Activity activity = (Activity) this.first;
                    MediaCache.CacheUsage cacheUsage = (MediaCache.CacheUsage) this.second;
                    SettingsAction onRefresh = (SettingsAction) this.third;
                    // Builds nothing while the activity is finishing, so no sheet is shown on a
                    // closing screen.
                    if (!activity.isFinishing()) {
                        UiDialogs.SheetHolder sheetHolder = UiDialogs.createSheet(activity, true);
                        ViewGroup sheetRoot = sheetHolder.getRoot();
                        Triple[] badges = new Triple[3];
                        Triple themeColors = StorageUsageViews.loadThemeColors(activity);
                        // The theme triple supplies the video, PDF and image colors in that order;
                        // they are reused below for the badge bullets.
                        int videoColor = ((Number) themeColors.getFirst()).intValue();
                        int pdfColor = ((Number) themeColors.getSecond()).intValue();
                        int imageColor = ((Number) themeColors.getThird()).intValue();
                        int inkColor = activity.getColor(ResourceIds.ColorRes.ink);
                        int mutedColor = activity.getColor(ResourceIds.ColorRes.ink_muted);
                        sheetRoot.addView(StorageUsageViews.createLabel(activity,
                                "\u0627\u0644\u0648\u0633\u0627\u0626\u0637 \u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0629 \u0639\u0644\u0649 \u0627\u0644\u0647\u0627\u062a\u0641",
                                18.0f, inkColor, true, true));
                        TextView subtitle = StorageUsageViews.createLabel$default(activity,
                                "\u062a\u064f\u0641\u062a\u062d \u0645\u0646 \u0647\u0627\u062a\u0641\u0643 \u0628\u062f\u0644 \u0627\u0644\u062a\u0646\u0632\u064a\u0644 \u0645\u0646 \u062c\u062f\u064a\u062f",
                                12.5f, mutedColor, 16);
                        LinearLayout.LayoutParams subRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        subRow.topMargin = StorageUsageViews.dpToPx(activity, 2);
                        sheetRoot.addView(subtitle, subRow);
                        // One mutable limit value shared by setUsageText, renderUsageBar, every
                        // tab's ClickHandler3 and styleUsageTabs, so a change made through one of
                        // them is seen by the others.
                        Ref.IntRef limitHolder = new Ref.IntRef();
                        limitHolder.element = MediaCache.getCacheLimitMb(activity);
                        // The big size label starts empty; setUsageText fills it from the usage
                        // and the shared limit.
                        TextView bigSize = StorageUsageViews.createLabel(activity, "", 34.0f, inkColor, true, true);
                        StorageUsageViews.setUsageText(bigSize, cacheUsage, limitHolder, mutedColor);
                        LinearLayout.LayoutParams bigRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        bigRow.topMargin = StorageUsageViews.dpToPx(activity, 12);
                        sheetRoot.addView(bigSize, bigRow);
                        LinearLayout bar = new LinearLayout(activity);
                        StorageUsageViews.renderUsageBar(bar, activity, cacheUsage, limitHolder);
                        LinearLayout.LayoutParams barRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        barRow.topMargin = StorageUsageViews.dpToPx(activity, 12);
                        sheetRoot.addView(bar, barRow);
                        badges[0] = new Triple("\u0641\u064a\u062f\u064a\u0648 \u0648\u0635\u0648\u062a",
                                cacheUsage.getMedia(), videoColor);
                        badges[1] = new Triple("\u0643\u062a\u0628 PDF", cacheUsage.getBooks(), pdfColor);
                        badges[2] = new Triple("\u0635\u0648\u0631", cacheUsage.getImages(), imageColor);
                        // Adds one row per badge in the fixed order media, books, images. Each row
                        // holds a 10dp rounded square in the badge color, a name label weighted to
                        // take the remaining width, and the byte count as formatted by
                        // formatBytes.
                        for (Triple badge : (List<Triple>) CollectionsKt.listOf(badges)) {
                            String label = (String) badge.getFirst();
                            long bytes = ((Number) badge.getSecond()).longValue();
                            int color = ((Number) badge.getThird()).intValue();
                            LinearLayout row = new LinearLayout(activity);
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            row.setGravity(Gravity.CENTER_VERTICAL);
                            View square = new View(activity);
                            GradientDrawable bullet = new GradientDrawable();
                            // Passes a radius of 3.0 together with the display density; how the
                            // two combine is left to applyRoundedColor.
                            DrawableUtils.applyRoundedColor(3.0f, square.getResources().getDisplayMetrics().density,
                                    bullet, color);
                            square.setBackground(bullet);
                            row.addView(square, new LinearLayout.LayoutParams(StorageUsageViews.dpToPx(activity, 10),
                                    StorageUsageViews.dpToPx(activity, 10)));
                            TextView name = StorageUsageViews.createLabel$default(activity, label, 13.0f, inkColor, 32);
                            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            nameParams.setMarginStart(StorageUsageViews.dpToPx(activity, 10));
                            row.addView(name, nameParams);
                            row.addView(StorageUsageViews.createLabel$default(activity,
                                    StorageUsageViews.formatBytes(bytes), 13.0f, mutedColor, 32));
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rowParams.topMargin = StorageUsageViews.dpToPx(activity, 8);
                            sheetRoot.addView(row, rowParams);
                        }
                        TextView limitHead = StorageUsageViews.createLabel$default(activity,
                                "\u0627\u0644\u062d\u062f\u0651 \u0627\u0644\u0623\u0642\u0635\u0649 \u0644\u0644\u0641\u064a\u062f\u064a\u0648 \u0648\u0627\u0644\u0635\u0648\u062a",
                                13.0f, inkColor, 32);
                        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        headParams.topMargin = StorageUsageViews.dpToPx(activity, 18);
                        sheetRoot.addView(limitHead, headParams);
                        LinearLayout tabRow = new LinearLayout(activity);
                        tabRow.setOrientation(LinearLayout.HORIZONTAL);
                        int accent = UiDialogs.getPrimaryColor(activity);
                        // Adds one tab per limit option, in list order; each tab gets an equal
                        // weight of the row width and a height of 40dp.
                        Iterator iterator = MediaCache.getLimitOptions().iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            int nextIndex = index + 1;
                            // The index only goes negative after wrapping past Integer.MAX_VALUE,
                            // and then throwIndexOverflow throws, so the throw null after it is
                            // never reached.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            int limitOption = ((Number) item).intValue();
                            View tab = StorageUsageViews.createLabel(activity,
                                    StorageUsageViews.formatMegabytes(limitOption), 13.0f, inkColor, true, true);
                            tab.setClickable(true);
                            tab.setFocusable(true);
                            // Each click handler receives its option value, the shared limit,
                            // onRefresh, the colors, and the views the sheet shares: the tab row,
                            // the big size label and the bar.
                            tab.setOnClickListener(new ClickHandler3(limitOption, limitHolder, activity, onRefresh, tabRow,
                                    inkColor, accent, bigSize, cacheUsage, mutedColor, bar));
                            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0,
                                    StorageUsageViews.dpToPx(activity, 40), 1.0f);
                            // Only tabs after the first get an 8dp start gap, so the row has no
                            // leading margin.
                            if (index > 0) {
                                tabParams.setMarginStart(StorageUsageViews.dpToPx(activity, 8));
                            }
                            tabRow.addView(tab, tabParams);
                            index = nextIndex;
                        }
                        // Runs once after all tabs are added, so it sees every tab, along with the
                        // current shared limit and the accent color.
                        StorageUsageViews.styleUsageTabs(tabRow, limitHolder, activity, inkColor, accent);
                        LinearLayout.LayoutParams tabRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tabRowParams.topMargin = StorageUsageViews.dpToPx(activity, 8);
                        sheetRoot.addView(tabRow, tabRowParams);
                        TextView hint = StorageUsageViews.createLabel$default(activity,
                                "\u062d\u064a\u0646 \u064a\u0645\u062a\u0644\u0626 \u064a\u064f\u062d\u0630\u0641 \u0627\u0644\u0623\u0642\u062f\u0645 \u0645\u0634\u0627\u0647\u062f\u0629\u064b \u0623\u0648\u0644\u0627\u064b. \u062e\u0641\u0636 \u0627\u0644\u062d\u062f\u0651 \u064a\u062d\u0630\u0641 \u0627\u0644\u0632\u0627\u0626\u062f \u0641\u0648\u0631\u0627\u064b.",
                                11.5f, mutedColor, 48);
                        hint.setLineSpacing(0.0f, 1.2f);
                        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        hintParams.topMargin = StorageUsageViews.dpToPx(activity, 6);
                        sheetRoot.addView(hint, hintParams);
                        int danger = activity.getColor(ResourceIds.ColorRes.error_red);
                        TextView btnClear = StorageUsageViews.createLabel(activity,
                                "\ud83d\uddd1  \u0645\u0633\u062d \u0627\u0644\u0648\u0633\u0627\u0626\u0637 \u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0629",
                                14.5f, danger, true, true);
                        GradientDrawable clearBg = new GradientDrawable();
                        // The corner radius is 16dp converted to pixels; at density 2.0 that is
                        // 32px.
                        clearBg.setCornerRadius(16.0f * btnClear.getResources().getDisplayMetrics().density);
                        // The background is the danger color at alpha 31 out of 255, which is
                        // about 12 percent opacity.
                        clearBg.setColor(ColorContrastUtils.setAlphaComponent(danger, 31));
                        btnClear.setBackground(clearBg);
                        btnClear.setClickable(true);
                        btnClear.setFocusable(true);
                        // Dims the button to 45 percent opacity when total usage is zero; it stays
                        // clickable in both cases.
                        btnClear.setAlpha(cacheUsage.getTotal() > 0L ? 1.0f : 0.45f);
                        btnClear.setOnClickListener(new ActionClickListener7(cacheUsage, sheetHolder, activity, onRefresh, 5));
                        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                StorageUsageViews.dpToPx(activity, 50));
                        clearParams.topMargin = StorageUsageViews.dpToPx(activity, 14);
                        sheetRoot.addView(btnClear, clearParams);
                        // The dialog is shown only after every view has been added to the sheet
                        // root.
                        sheetHolder.getDialog().show();
                    }
                    return;
                }
                case 4: {
                    String url = (String) this.first;
                    MediaViewerActivity activity = (MediaViewerActivity) this.second;
                    ProgressBar spinner = (ProgressBar) this.third;
                    try {
                        // Strips the query, then keeps the text after the last slash: a/b.pdf?x=1
                        // becomes a/b.pdf and then b.pdf. A URL ending in a slash gives a blank
                        // segment and the name document.
                        String path = StringsKt.substringBefore(url, '?', url);
                        String lastSegment = StringsKt.substringAfterLast(path, '/', path);
                        String fileName = StringsKt.isBlank(lastSegment) ? "document" : lastSegment;
                        // Prefixing the URL's hashCode maps one URL to the same cache file on
                        // every call and mostly keeps same-named files from different URLs apart.
                        File file = new File(activity.getCacheDir(), "doc_" + url.hashCode() + "_" + fileName);
                        // Download only when no complete cached copy exists yet
                        if (!file.exists() || file.length() == 0L) {
                            // Downloads into a .part file first, so the final name appears only
                            // once the copy has finished.
                            File tmp = new File(activity.getCacheDir(), file.getName() + ".part");
                            // Prefers a cached signed URL when ApiClient has one and falls back to
                            // the plain URL otherwise.
                            String signedUrl = ApiClient.getCachedSignedUrl(url);
                            URLConnection openConnection = new URL(signedUrl != null ? signedUrl : url).openConnection();
                            // Connecting fails after 15 seconds and each read after 30 seconds;
                            // either timeout throws and reaches the catch below.
                            openConnection.setConnectTimeout(15000);
                            openConnection.setReadTimeout(30000);
                            InputStream input = openConnection.getInputStream();
                            // Closes output first and input second; closeFinally closes a stream
                            // with the failure attached, so a copy error still releases both
                            // streams before rethrowing.
                            try {
                                FileOutputStream output = new FileOutputStream(tmp);
                                try {
                                    ByteStreamsKt.copyTo(input, output, 8192);
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(output, t);
                                    throw t;
                                }
                                output.close();
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                            // When renameTo fails, the part file is copied to the final name
                            // without overwriting and then deleted.
                            if (!tmp.renameTo(file)) {
                                FilesKt.copyTo(tmp, file, false, 8192);
                                tmp.delete();
                            }
                        }
                        // Exposes the cached file as a content URI under the authority made of the
                        // package name plus .fileprovider.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        MimeTypeMap instance = MimeTypeMap.getSingleton();
                        // The mime type comes from the lowercased extension, so B.PDF and b.pdf
                        // resolve alike; an unknown or missing extension falls back to
                        // application/octet-stream.
                        String mimeType = instance.getMimeTypeFromExtension(FilesKt.getExtension(file).toLowerCase(Locale.ROOT));
                        if (mimeType == null) {
                            mimeType = "application/octet-stream";
                        }
                        // Success and failure are both delivered on the UI thread, and the spinner
                        // is passed to each.
                        activity.runOnUiThread(new TaskRunnable8(spinner, activity, uri, mimeType, 10));
                        return;
                    } catch (Exception e) {
                        // Any exception, including download, rename and FileProvider failures,
                        // posts TaskRunnable kind 25 instead.
                        activity.runOnUiThread(new TaskRunnable(spinner, 25, activity));
                    }
                    return;
                }
                case 5: {
                    File pdfFile = (File) this.first;
                    Activity activity = (MessagesActivity) this.second;
                    BitmapViewSetter setPreview = (BitmapViewSetter) this.third;
                    // Holds the rendered bitmap for the UI step; it stays null when the PDF has no
                    // pages or fails before the bitmap is created.
                    final Ref.ObjectRef actionListener = new Ref.ObjectRef();
                    ParcelFileDescriptor pfd = null;
                    PdfRenderer pdfRenderer = null;
                    PdfRenderer.Page page = null;
                    try {
                        pfd = ParcelFileDescriptor.open(pdfFile, 268435456);
                        pdfRenderer = new PdfRenderer(pfd);
                        // Zero pages leaves no preview, but the renderer and the descriptor are
                        // still closed.
                        if (pdfRenderer.getPageCount() > 0) {
                            page = pdfRenderer.openPage(0);
                            // Keeps the page's aspect ratio at a fixed width of 1000px,
                            // multiplying in long: a 612 by 792 page gives 1000*792/612 = 1294.
                            // Width and height are each clamped to at least 1.
                            long scaledHeight = 1000L * page.getHeight();
                            int width = page.getWidth();
                            int height = (int) (scaledHeight / (width < 1 ? 1 : width));
                            Bitmap bitmap = Bitmap.createBitmap(1000, height < 1 ? 1 : height, Bitmap.Config.ARGB_8888);
                            actionListener.element = bitmap;
                            // Fills the bitmap with -1, which is opaque white in ARGB, so
                            // transparent areas of the page come out white.
                            bitmap.eraseColor(-1);
                            page.render((Bitmap) actionListener.element, null, null, 1);
                            // The page is closed before the renderer and the renderer before the
                            // descriptor; the catch path closes them in the same order.
                            page.close();
                        }
                        pdfRenderer.close();
                        pfd.close();
                    } catch (Exception e) {
                        // On failure the three resources are closed quietly; a bitmap already
                        // created stays in actionListener and is still posted.
                        closeQuietly(page);
                        closeQuietly(pdfRenderer);
                        closeQuietly(pfd);
                    }
                    // Posts kind 6 to the UI thread with the arguments in the order that branch
                    // reads them.
                    activity.runOnUiThread(new TaskRunnable2(activity, setPreview, actionListener, 6));
                    return;
                }
                case 6: {
                    Activity activity = (MessagesActivity) this.first;
                    BitmapViewSetter setPreview = (BitmapViewSetter) this.second;
                    Ref.ObjectRef actionListener = (Ref.ObjectRef) this.third;
                    // Skips the callback once the activity is finishing or destroyed; otherwise it
                    // passes the bitmap, which may be null.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        setPreview.invoke(actionListener.element);
                    }
                    return;
                }
                case 7: {
                    View wrap = (View) this.first;
                    HomeworkTask task = (HomeworkTask) this.second;
                    FrameLayout progressBg = (FrameLayout) this.third;
                    // Width is submitted * trackWidth / total in integer math, multiplying first
                    // to keep precision: 3 of 4 on a 300px track gives 900 / 4 = 225px. A total of
                    // zero gives 0 instead of dividing by zero.
                    wrap.getLayoutParams().width = task.getTotalCount() > 0
                            ? task.getSubmittedCount() * progressBg.getWidth() / task.getTotalCount() : 0;
                    // requestLayout is needed because changing the width field alone does not
                    // re-measure the view.
                    wrap.requestLayout();
                    return;
                }
                case 8: {
                    LinearLayout banner = (LinearLayout) this.first;
                    OfflineBanner offlineBanner = (OfflineBanner) this.second;
                    ViewGroup container = (ViewGroup) this.third;
                    // Moves the banner down by 40dp while fading it out over 220ms;
                    // DispatchRunnable4, given the container and the banner, runs only when the
                    // animation ends.
                    banner.animate().translationY(offlineBanner.dp(40)).alpha(0.0f).setDuration(220L)
                            .withEndAction(new DispatchRunnable4(container, 3, banner)).start();
                    return;
                }
                case 9:
                    ((SurfaceViewBinder) this.first).bind((SurfaceView) this.second, (Runnable) this.third);
                    return;
                case 10: {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.first;
                    FrameLayout fill = (FrameLayout) this.second;
                    Lecture lecture = (Lecture) this.third;
                    // Before fill has been laid out getWidth() is 0, so the computed width is 0 as
                    // well.
                    int width = fill.getWidth();
                    // Width is the lecture percent of fill's width, truncated to int: 40 percent
                    // of 250px gives 100px.
                    lp.width = (int) (lecture.getPercent() * width / 100.0f);
                    fill.requestLayout();
                    return;
                }
                case 11: {
                    SelfTestSessionActivity activity = (SelfTestSessionActivity) this.first;
                    TextView correctOption = (TextView) this.second;
                    TextView wrongOption = (TextView) this.third;
                    // Passes true for the correct option and false for the wrong one, skipping
                    // whichever is null, and skipping both once the activity is finishing or
                    // destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (correctOption != null) {
                            activity.styleMatchSide(correctOption, true);
                        }
                        if (wrongOption != null) {
                            activity.styleMatchSide(wrongOption, false);
                        }
                    }
                    return;
                }
                case 12:
                    // Delegates to StatementPdfActivity.loadPdf with the activity, spinner and
                    // file.
                    StatementPdfActivity.loadPdf((StatementPdfActivity) this.first, (ProgressBar) this.second,
                            (File) this.third);
                    return;
                case 13:
                    // Delegates to SettingsPageFragment.bindPreference with the fragment, view and
                    // preferences.
                    SettingsPageFragment.bindPreference((SettingsPageFragment) this.first, (TextView) this.second,
                            (SharedPreferences) this.third);
                    return;
                case 14:
                    // Delegates to SubjectPerformanceFragment.renderSubjects with the fragment,
                    // list and map.
                    SubjectPerformanceFragment.renderSubjects((SubjectPerformanceFragment) this.first, (List) this.second,
                            (Map) this.third);
                    return;
                case 15: {
                    FrameLayout bar = (FrameLayout) this.first;
                    TodoActivity.Row.XpRow xpRow = (TodoActivity.Row.XpRow) this.second;
                    View fill = (View) this.third;
                    int width = bar.getWidth();
                    // The target width is done/total of the bar width, with total clamped to at
                    // least 1: 3 of 8 on a 200px bar animates from 0 to 75px. A total of 0 is
                    // divided as 1.
                    float progress = xpRow.getDone() * width;
                    int total = xpRow.getTotal();
                    ValueAnimator anim = ValueAnimator.ofInt(0, (int) (progress / (total >= 1 ? total : 1)));
                    anim.setDuration(700L);
                    anim.setInterpolator(new DecelerateInterpolator());
                    // On each animation frame AnimationUpdateListener kind 5 receives the current
                    // value along with the fill view.
                    anim.addUpdateListener(new AnimationUpdateListener(fill, 5));
                    anim.start();
                    return;
                }
                case 16: {
                    RequestCallback callback = (RequestCallback) this.first;
                    ArrayBuilder2 uploadStream = (ArrayBuilder2) this.second;
                    RendererException error = (RendererException) this.third;
                    SessionRef sessionRef = callback.session;
                    // Builds the metadata before the retry check, although only the non-retry path
                    // below uses it.
                    ImmutableArray postMetadata = uploadStream.build();
                    ModelRequest request = callback.request;
                    String label = (String) request.label;
                    String tag = (String) request.tag;
                    RequestSession session = (RequestSession) sessionRef.target;
                    RequestBuilder builder = session.builder;
                    // Error 7003 in any of states 1 to 6 restarts the request from a clean builder
                    if (error.code == 7003) {
                        int state = session.state;
                        // Only states 1 to 6 retry; any other state, including 0, falls through to
                        // error reporting.
                        if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) {
                            // Clears both request slots and resets the builder before
                            // resubmitting, so the new submission starts from state 0 with no
                            // leftover request.
                            session.pendingRequest = null;
                            session.activeRequest = null;
                            builder.reset();
                            builder.flags = 6;
                            session.state = 0;
                            RequestConfig config = session.config;
                            // A null config or source throws NullPointerException here, which the
                            // outer catch rethrows.
                            Objects.requireNonNull(config);
                            session.submit(config, new RequestSession.OutputSpec(Objects.requireNonNull(session.source), session.params,
                                    session.extras, 0, null, session.context), session.extras, 0L);
                            return;
                        }
                    }
                    // On the non-retry path the metadata is appended, label and tag are overridden
                    // only when the request carried them, and the error is stored as the builder's
                    // listener.
                    builder.buffer.addAll(postMetadata);
                    if (label != null) {
                        builder.label = label;
                    }
                    if (tag != null) {
                        builder.tag = tag;
                    }
                    builder.listener = error;
                    session.activeRequest = null;
                    ListenerQueue listeners = session.listeners;
                    // Queues an ErrorEvent with -1 as its first argument and flushes at once; the
                    // session then returns to state 0.
                    listeners.queueEvent(-1, new ErrorEvent(session, 2, error));
                    listeners.flushEvents();
                    session.state = 0;
                    return;
                }
                case 17: {
                    ListenableFuture sourceFuture = (ListenableFuture) this.first;
                    ResultCallback2 resultFuture = (ResultCallback2) this.second;
                    Function function = (Function) this.third;
                    Object value;
                    try {
                        // Never taken; lets the checked ExecutionException be caught below
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        // getDone expects sourceFuture to be finished; if it is not, it throws
                        // IllegalStateException, which the RuntimeException branch reports on the
                        // result future.
                        value = Futures.getDone(sourceFuture);
                    } catch (CancellationException e) {
                        // A cancelled source cancels the result future rather than failing it.
                        resultFuture.cancel(false);
                        return;
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        // Reports the underlying cause when there is one, and the
                        // ExecutionException itself otherwise.
                        resultFuture.setException(cause != null ? cause : e);
                        return;
                    } catch (RuntimeException | Error e) {
                        resultFuture.setException(e);
                        return;
                    }
                    try {
                        // Anything thrown by the mapping function also becomes the result's
                        // exception instead of escaping run().
                        resultFuture.setValue(function.apply(value));
                    } catch (Throwable e) {
                        resultFuture.setException(e);
                    }
                    return;
                }
                case 18: {
                    ResultCallback2 resultFuture = (ResultCallback2) this.first;
                    TaskRunnable callback = (TaskRunnable) this.second;
                    SessionResult result = (SessionResult) this.third;
                    try {
                        // Does nothing when the result future is already cancelled; otherwise the
                        // callback runs before the result is set, and a throw from either becomes
                        // the result's exception.
                        if (!(resultFuture.state instanceof CancelledMarker)) {
                            callback.run();
                            resultFuture.setResult(result);
                        }
                    } catch (Throwable e) {
                        resultFuture.setException(e);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler, because rethrowUnchecked never
            // returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    // Closes the given resource if present, ignoring any failure.
    private static void closeQuietly(AutoCloseable resource) {
        // A null resource is a no-op; an Exception from close is swallowed so that cleanup of the
        // remaining resources continues, while Errors still propagate.
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
        }
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is, while
        // callers see T inferred as an unchecked type and need no throws clause.
        throw (T) thrown;
    }
}
