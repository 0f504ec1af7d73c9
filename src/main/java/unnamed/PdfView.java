/*
 * Shows a PDF file as one scrollable, zoomable surface and reports what the reader does to the
 * listeners in a PdfConfigurator. load opens the file with PdfRenderer and reads each page's size
 * in points; layoutPages turns these into page sizes and offsets in document units once the view
 * has a size. moveTo is the single place that clamps the offsets, works out the current page and
 * notifies the listeners, and scrolling, flings, animations and zooming all go through it. onDraw
 * renders only the visible pages into bitmaps held in a small least-recently-used cache. recycle
 * closes the document and must run before another load, which load does itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scrollable PDF view drawn with the platform PdfRenderer. Pages are stacked top to bottom and fit
 * to the view width, or side by side (swipeHorizontal) each fitted into the view. Supports pinch
 * and double-tap zoom, fling, page snapping, night mode and a page number label.
 *
 * Document units are pixels at zoom 1. A document point (x, y) is drawn on screen at
 * (currentXOffset + x * zoom, currentYOffset + y * zoom); the offsets are zero or negative.
 */
public class PdfView extends View {
    /**
     * Values for scrollDirection: a fling toward the next page sets SCROLL_END, one toward the
     * previous page SCROLL_START.
     */
    public static final int SCROLL_NONE = 0;
    public static final int SCROLL_START = 1;
    public static final int SCROLL_END = 2;
    /**
     * Zoom stays between MIN_ZOOM and MAX_ZOOM; MID_ZOOM is the double-tap target and also the
     * highest zoom at which page bitmaps are rendered.
     */
    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 5.0f;
    private static final float MID_ZOOM = 2.5f;
    /**
     * Largest number of page bitmaps kept at once; older ones are recycled.
     */
    private static final int CACHE_SIZE = 8;

    /** Direction of the last page move; reset to defaultScrollDirection before a jump. */
    public int scrollDirection = SCROLL_NONE;
    public int defaultScrollDirection = SCROLL_NONE;

    private PdfConfigurator config;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    /**
     * Starts true, so touches and drawing are ignored until a document has been loaded.
     */
    private boolean recycled = true;
    /** Viewer index -> document page. */
    private int[] pages = new int[0];
    /** Document page sizes in PDF points, by viewer index. */
    private float[] pointWidths = new float[0];
    private float[] pointHeights = new float[0];
    /** Page sizes and positions in document units, by viewer index. */
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private float[] pageOffsets = new float[0];
    private float[] crossOffsets = new float[0];
    private float docLength;
    private float docCross;
    private boolean laidOut;
    private boolean renderedOnce;
    private float zoom = 1.0f;
    private float xOffset;
    private float yOffset;
    /**
     * -1 means no page has been reported yet, so the next moveTo always announces a page change.
     */
    private int currentPage = -1;
    /**
     * Access-ordered map, so iteration starts at the least recently used bitmap, which the
     * eviction in pageBitmap depends on.
     */
    private final LinkedHashMap<Integer, Bitmap> cache = new LinkedHashMap<>(16, 0.75f, true);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint pagePaint = new Paint();
    private final RectF pageRect = new RectF();
    private final OverScroller scroller;
    private boolean flinging;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    /**
     * Set for the length of a pinch so onScroll does not pan while zooming.
     */
    private boolean scaling;

    public PdfView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureListener());
        scaleGestures = new ScaleGestureDetector(context, new ScaleListener());
        pagePaint.setColor(-1);
    }

    public final PdfConfigurator fromFile(File file) {
        return new PdfConfigurator(this, file);
    }

    final void load(PdfConfigurator configurator) {
        // Closes any previous document and frees its bitmaps before the state below is reset for
        // the new one.
        recycle();
        config = configurator;
        recycled = false;
        zoom = 1.0f;
        xOffset = 0;
        yOffset = 0;
        currentPage = -1;
        laidOut = false;
        renderedOnce = false;
        scrollDirection = defaultScrollDirection;
        if (configurator.nightMode) {
            // Inverts the page colours: white paper becomes black, black text white.
            ColorMatrix matrix = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0});
            bitmapPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
            pagePaint.setColor(-16777216);
        } else {
            bitmapPaint.setColorFilter(null);
            pagePaint.setColor(-1);
        }
        try {
            // Reads page sizes for every page up front so the layout can be computed without
            // rendering anything.
            descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int count = renderer.getPageCount();
            int[] order = configurator.pages;
            // Without an explicit order the viewer shows the document pages as they are; for
            // example 3 pages give order {0, 1, 2}.
            if (order == null) {
                order = new int[count];
                for (int i = 0; i < count; i++) {
                    order[i] = i;
                }
            }
            pages = order;
            pointWidths = new float[order.length];
            pointHeights = new float[order.length];
            for (int i = 0; i < order.length; i++) {
                PdfRenderer.Page page = renderer.openPage(order[i]);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                try {
                    pointWidths[i] = page.getWidth();
                    pointHeights[i] = page.getHeight();
                } finally {
                    page.close();
                }
            }
        } catch (Throwable e) {
            // On failure the page arrays are emptied, so getPageCount returns 0 and onDraw returns
            // early because renderer is null.
            closeRenderer();
            pages = new int[0];
            pointWidths = new float[0];
            pointHeights = new float[0];
            if (configurator.errorListener != null) {
                configurator.errorListener.onError();
            }
            invalidate();
            return;
        }
        if (configurator.scrollHandle != null) {
            configurator.scrollHandle.setupLayout(this);
        }
        if (configurator.loadCompleteListener != null) {
            // Runs before layout, so getPageSize still returns null here; page sizes are known
            // only once onInitiallyRendered fires.
            configurator.loadCompleteListener.loadComplete(pages.length);
        }
        // Before the view has been measured, layout is left to onDraw or onSizeChanged, which then
        // jump to defaultPage.
        if (getWidth() > 0 && getHeight() > 0) {
            layoutPages();
            jumpTo(configurator.defaultPage, false);
        }
        invalidate();
    }

    private void closeRenderer() {
        try {
            if (renderer != null) {
                renderer.close();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
        renderer = null;
        descriptor = null;
    }

    /** Closes the document and frees the page bitmaps. */
    public final void recycle() {
        // Stops any running fling or animation so computeScroll does not move a closed document.
        scroller.forceFinished(true);
        closeRenderer();
        for (Bitmap bitmap : cache.values()) {
            bitmap.recycle();
        }
        cache.clear();
        if (config != null && config.scrollHandle != null) {
            config.scrollHandle.destroyLayout();
        }
        recycled = true;
        laidOut = false;
    }

    public final boolean isRecycled() {
        return recycled;
    }

    public final boolean isSwipeVertical() {
        return config == null || !config.swipeHorizontal;
    }

    public final int getPageCount() {
        return pages.length;
    }

    /** Viewer index of the page at the middle of the viewport; 0 before loading. */
    public final int getCurrentPage() {
        // Clamps the -1 "not yet reported" state to page 0.
        return Math.max(currentPage, 0);
    }

    public final float getZoom() {
        return zoom;
    }

    public final float getCurrentXOffset() {
        return xOffset;
    }

    public final float getCurrentYOffset() {
        return yOffset;
    }

    public final float getSpacingPx() {
        // spacing is given in dp and converted to pixels with the display density; for example 10
        // dp at density 2.75 gives 27.5 px.
        return config == null ? 0 : config.spacing * getResources().getDisplayMetrics().density;
    }

    /** Size of the page at viewer index in document units, or null when unknown. */
    public final PageSize getPageSize(int index) {
        if (!laidOut || index < 0 || index >= pageWidths.length) {
            return null;
        }
        return new PageSize(pageWidths[index], pageHeights[index]);
    }

    /** Start of the page along the scroll axis, in document units. */
    public final float getPageOffset(int index) {
        return laidOut && index >= 0 && index < pageOffsets.length ? pageOffsets[index] : 0;
    }

    /** Start of the page across the scroll axis, in document units. */
    public final float getSecondaryPageOffset(int index) {
        return laidOut && index >= 0 && index < crossOffsets.length ? crossOffsets[index] : 0;
    }

    /** Top-left corner of the page in document units. */
    public final PointF getPageOrigin(int index) {
        float main = getPageOffset(index);
        float cross = getSecondaryPageOffset(index);
        return isSwipeVertical() ? new PointF(cross, main) : new PointF(main, cross);
    }

    public final boolean isLaidOut() {
        return laidOut;
    }

    private void layoutPages() {
        int n = pages.length;
        float width = getWidth();
        float height = getHeight();
        // Without pages or a measured size nothing can be placed, and laidOut stays false so the
        // position getters return 0 and getPageSize null.
        if (n == 0 || width <= 0 || height <= 0) {
            laidOut = false;
            return;
        }
        pageWidths = new float[n];
        pageHeights = new float[n];
        pageOffsets = new float[n];
        crossOffsets = new float[n];
        float spacing = getSpacingPx();
        boolean vertical = isSwipeVertical();
        float position = 0;
        float maxCross = 0;
        for (int i = 0; i < n; i++) {
            float pw = Math.max(pointWidths[i], 1);
            float ph = Math.max(pointHeights[i], 1);
            // Vertical pages fit the view width; horizontal pages fit inside the whole view. For
            // example a 612 x 792 point page in a 1080 px wide view scales by about 1.765 to 1080
            // x 1398 in vertical mode.
            float scale = vertical ? width / pw : Math.min(width / pw, height / ph);
            pageWidths[i] = pw * scale;
            pageHeights[i] = ph * scale;
            if (vertical) {
                pageOffsets[i] = position;
                // Continuing that example with 27.5 px spacing, the next page starts at about
                // 1425.
                position += pageHeights[i] + spacing;
                maxCross = Math.max(maxCross, pageWidths[i]);
            } else {
                // Each page gets a slot one view wide (plus spacing) and is centred in it, so a
                // page snap shows exactly one page.
                float slot = config.autoSpacing ? width : pageWidths[i];
                pageOffsets[i] = position + (slot - pageWidths[i]) / 2;
                position += slot + spacing;
                maxCross = Math.max(maxCross, pageHeights[i]);
            }
        }
        // Removes the spacing added after the last page.
        docLength = Math.max(position - spacing, 0);
        // Horizontally the cross size is at least the view height, so shorter pages are centred
        // vertically in the view.
        docCross = vertical ? width : Math.max(maxCross, height);
        for (int i = 0; i < n; i++) {
            float size = vertical ? pageWidths[i] : pageHeights[i];
            // Centres each page across the scroll axis; in vertical mode every page is as wide as
            // the view, so this is 0.
            crossOffsets[i] = (docCross - size) / 2;
        }
        laidOut = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (recycled || pages.length == 0) {
            return;
        }
        // Keeps the page the reader was on, or the requested start page if none has been shown
        // yet.
        int page = currentPage >= 0 ? currentPage : (config != null ? config.defaultPage : 0);
        // Cached bitmaps were sized for the old page widths, so they are discarded before the new
        // layout.
        for (Bitmap bitmap : cache.values()) {
            bitmap.recycle();
        }
        cache.clear();
        layoutPages();
        // Forces jumpTo's moveTo to report the page again after the layout changed.
        currentPage = -1;
        jumpTo(page, false);
    }

    /** Shows the page at viewer index, clamped to the document. */
    public final void jumpTo(int index, boolean animate) {
        // Before layout the request is stored as defaultPage, so the later layout opens at this
        // page.
        if (!laidOut) {
            if (config != null) {
                config.defaultPage = index;
            }
            return;
        }
        int page = Math.max(0, Math.min(index, pages.length - 1));
        // Offsets are negative: showing a page moves the document back by that page's offset,
        // scaled by the zoom.
        float target = -pageOffsets[page] * zoom;
        if (!isSwipeVertical() && config.autoSpacing) {
            // With autoSpacing the page is centred in its view-wide slot, so the slot's start is
            // aligned to the view edge instead of the page's.
            target = -(pageOffsets[page] - (getWidth() - pageWidths[page]) / 2) * zoom;
        }
        if (isSwipeVertical()) {
            if (animate) {
                animateTo(xOffset, target);
            } else {
                moveTo(xOffset, target, true);
            }
        } else if (animate) {
            animateTo(target, yOffset);
        } else {
            moveTo(target, yOffset, true);
        }
    }

    private void animateTo(float x, float y) {
        scroller.forceFinished(true);
        flinging = false;
        // The scroller works in whole pixels over 300 ms; computeScroll applies each step through
        // moveTo.
        scroller.startScroll((int) xOffset, (int) yOffset, (int) (x - xOffset), (int) (y - yOffset), 300);
        postInvalidateOnAnimation();
    }

    /** Moves the document to the given offsets (clamped); moveHandle also updates the page label. */
    public final void moveTo(float x, float y, boolean moveHandle) {
        if (!laidOut) {
            return;
        }
        boolean vertical = isSwipeVertical();
        // Content size in view pixels; which document dimension is width depends on the scroll
        // axis.
        float contentWidth = (vertical ? docCross : docLength) * zoom;
        float contentHeight = (vertical ? docLength : docCross) * zoom;
        xOffset = clampOffset(x, contentWidth, getWidth());
        yOffset = clampOffset(y, contentHeight, getHeight());
        float main = vertical ? -yOffset : -xOffset;
        float viewMain = vertical ? getHeight() : getWidth();
        // Position of the viewport's middle in document units; the current page is the last one
        // starting at or before it, which works because pageOffsets grows with the index.
        float centre = (main + viewMain / 2) / zoom;
        int page = 0;
        for (int i = 0; i < pages.length; i++) {
            if (pageOffsets[i] <= centre) {
                page = i;
            }
        }
        // Scroll progress is the scrolled distance over the scrollable range, clamped to 0..1; the
        // minimum of 1 avoids dividing by zero when the content fits the view.
        float range = Math.max((vertical ? contentHeight : contentWidth) - viewMain, 1);
        float position = Math.max(0, Math.min(main / range, 1));
        if (page != currentPage) {
            currentPage = page;
            if (config.scrollHandle != null) {
                config.scrollHandle.setPageNum(page + 1);
            }
            if (config.pageChangeListener != null) {
                config.pageChangeListener.onPageChanged(page, pages.length);
            }
        }
        if (moveHandle && config.scrollHandle != null) {
            config.scrollHandle.cancelHide();
        }
        if (config.pageScrollListener != null) {
            config.pageScrollListener.onPageScrolled(page, position);
        }
        invalidate();
    }

    /**
     * Content no larger than the view is centred; otherwise the offset is kept between view -
     * content and 0. For example content 3000 and view 1000 allow offsets from -2000 to 0.
     */
    private static float clampOffset(float offset, float content, float view) {
        if (content <= view) {
            return (view - content) / 2;
        }
        return Math.max(view - content, Math.min(offset, 0));
    }

    /** Zooms to the given level keeping the pivot (view coordinates) in place. */
    public final void zoomTo(float newZoom, PointF pivot) {
        // The document point under the pivot is (pivot - offset) / zoom, so the new offset keeps
        // it there. For example zooming from 1 to 2 at pivot x 500 with xOffset 0 gives 500 - 500
        // * 2 = -500, and -500 + 500 * 2 = 500 again.
        float target = Math.max(MIN_ZOOM, Math.min(newZoom, MAX_ZOOM));
        float factor = target / zoom;
        zoom = target;
        moveTo(pivot.x - (pivot.x - xOffset) * factor, pivot.y - (pivot.y - yOffset) * factor, false);
    }

    public final void resetZoom() {
        zoomTo(MIN_ZOOM, new PointF(getWidth() / 2f, getHeight() / 2f));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling or animation runs, each frame moves the document and asks for another
        // frame; when it ends after a fling, the page snap runs once.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX(), scroller.getCurrY(), true);
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            snapToPage();
        }
    }

    private void snapToPage() {
        // Snapping only applies to horizontal paging at base zoom; the page label is told to hide
        // in every case.
        if (config != null && config.pageSnap && !isSwipeVertical() && zoom <= MIN_ZOOM) {
            jumpTo(getCurrentPage(), true);
        }
        if (config != null && config.scrollHandle != null) {
            config.scrollHandle.hideDelayed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recycled || !laidOut) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees the event first so the scaling flag is set before the gesture
        // detector decides whether to pan.
        boolean handled = scaleGestures.onTouchEvent(event);
        // The gesture detector is called before the || so it sees every event even when the pinch
        // already handled it.
        handled = gestures.onTouchEvent(event) || handled;
        int action = event.getActionMasked();
        // A lift or cancel that did not start a fling snaps the page and hides the label now; a
        // fling does this when it finishes in computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            snapToPage();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recycled || renderer == null) {
            return;
        }
        // Covers a load that happened before the view had a size: the first draw lays out the
        // pages and opens defaultPage.
        if (!laidOut) {
            layoutPages();
            if (!laidOut) {
                return;
            }
            jumpTo(config.defaultPage, false);
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        for (int i = 0; i < pages.length; i++) {
            PointF origin = getPageOrigin(i);
            float left = xOffset + origin.x * zoom;
            float top = yOffset + origin.y * zoom;
            float width = pageWidths[i] * zoom;
            float height = pageHeights[i] * zoom;
            // Pages wholly outside the view are neither rendered nor drawn.
            if (left > viewWidth || top > viewHeight || left + width < 0 || top + height < 0) {
                continue;
            }
            pageRect.set(left, top, left + width, top + height);
            // The backdrop shows while a bitmap is missing or failed to render.
            canvas.drawRect(pageRect, pagePaint);
            Bitmap bitmap = pageBitmap(i);
            if (bitmap != null) {
                // The bitmap is stretched into the page rectangle, since it may be rendered at a
                // lower resolution than the zoomed size.
                canvas.drawBitmap(bitmap, null, pageRect, bitmapPaint);
            }
            if (config.drawListener != null) {
                // The listener draws in page-relative coordinates, and restoring the canvas keeps
                // its translation from affecting the next page.
                int save = canvas.save();
                canvas.translate(left, top);
                config.drawListener.onLayerDrawn(canvas, width, height, i);
                canvas.restoreToCount(save);
            }
        }
        // The render listener hears only about the first draw after each load, since load clears
        // renderedOnce.
        if (!renderedOnce) {
            renderedOnce = true;
            if (config.renderListener != null) {
                config.renderListener.onInitiallyRendered(pages.length);
            }
        }
    }

    /**
     * Renders the page at viewer index to a bitmap sized for the current zoom (capped), reusing
     * a cached one of the same quality.
     */
    private Bitmap pageBitmap(int index) {
        // Beyond MID_ZOOM the same resolution is reused and scaled up; width is also capped at
        // 3000 px, and height keeps the page's aspect ratio.
        float quality = Math.min(zoom, MID_ZOOM);
        int width = (int) Math.min(pageWidths[index] * quality, 3000);
        int height = (int) (width * pageHeights[index] / pageWidths[index]);
        if (width <= 0 || height <= 0) {
            return null;
        }
        // quality * 2 rounds to 2..5, always below 8, so each page and quality step gets its own
        // key. For example page 3 at zoom 1.7 gives 3.4, rounded 3, key 27; zoom 1.6 gives the
        // same key and reuses the bitmap.
        int key = index * 8 + Math.round(quality * 2);
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Filled white first so areas the page does not paint are opaque.
            bitmap.eraseColor(-1);
            PdfRenderer.Page page = renderer.openPage(pages[index]);
            try {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
        } catch (Throwable e) {
            // A failed render is not cached, so the next draw tries again.
            return null;
        }
        cache.put(key, bitmap);
        // Drops the least recently used bitmaps beyond the cache size.
        Iterator<Map.Entry<Integer, Bitmap>> it = cache.entrySet().iterator();
        while (cache.size() > CACHE_SIZE && it.hasNext()) {
            Map.Entry<Integer, Bitmap> entry = it.next();
            // The bitmap just added is never evicted, even while the cache is over its size.
            if (entry.getKey() != key) {
                entry.getValue().recycle();
                it.remove();
            }
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the renderer and bitmaps when the view leaves the window.
        recycle();
        super.onDetachedFromWindow();
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any running fling; returning true lets the detector deliver the
            // scroll, fling and tap events that follow.
            scroller.forceFinished(true);
            flinging = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (config == null || !config.swipeEnabled || scaling) {
                return false;
            }
            // distanceX and distanceY are the finger's movement since the last event, with the
            // opposite sign, so they are subtracted from the offsets.
            moveTo(xOffset - distanceX, yOffset - distanceY, true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (config == null || !config.swipeEnabled) {
                return false;
            }
            if (!isSwipeVertical() && config.pageFling && zoom <= MIN_ZOOM) {
                // A sideways fling turns exactly one page.
                int page = getCurrentPage() + (velocityX < 0 ? 1 : -1);
                scrollDirection = velocityX < 0 ? SCROLL_END : SCROLL_START;
                jumpTo(page, true);
                // Lets computeScroll run the page snap and hide the label once the animation ends.
                flinging = true;
                return true;
            }
            boolean vertical = isSwipeVertical();
            float contentWidth = (vertical ? docCross : docLength) * zoom;
            float contentHeight = (vertical ? docLength : docCross) * zoom;
            int minX = (int) Math.min(getWidth() - contentWidth, 0);
            int minY = (int) Math.min(getHeight() - contentHeight, 0);
            // Offsets are never positive, so the fling range runs from the most negative offset up
            // to 0.
            scroller.fling((int) xOffset, (int) yOffset, (int) velocityX, (int) velocityY, minX, 0, minY, 0);
            flinging = true;
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (config != null && config.tapListener != null && config.tapListener.onTap(e)) {
                return true;
            }
            // Taps the listener did not handle become ordinary view clicks.
            performClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (config != null && config.longPressListener != null) {
                config.longPressListener.onLongPress(e);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (config == null || !config.enableDoubletap) {
                return false;
            }
            PointF pivot = new PointF(e.getX(), e.getY());
            // Toggles between base zoom and MID_ZOOM; the small tolerance treats a zoom just under
            // MID_ZOOM as already there.
            zoomTo(zoom < MID_ZOOM - 0.01f ? MID_ZOOM : MIN_ZOOM, pivot);
            return true;
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each pinch step multiplies the zoom by the step's scale factor around the fingers'
            // focus point, and zoomTo clamps the result.
            zoomTo(zoom * detector.getScaleFactor(), new PointF(detector.getFocusX(), detector.getFocusY()));
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
        }
    }
}
