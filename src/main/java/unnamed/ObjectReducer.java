package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.Pair;

/**
 * The PDF viewer's coordinate space over a PdfView: converts between screen points (view pixels)
 * and document points (pixels at zoom 1, PdfView's units), finds the page under a document point,
 * and maps text bounds in PDF points onto a page. PdfViewerActivity and AnnotationView place
 * highlights, shapes, stickies and search hits through it.
 */
public final class ObjectReducer {
    private final PdfView pdfView;
    private float density = 1f;
    private int pageCount;
    private boolean vertical = true;
    private boolean rtl;

    public ObjectReducer(PdfView pdfView) {
        this.pdfView = pdfView;
    }

    public final void setDensity(float density) {
        this.density = density;
    }

    /** The page count and direction the viewer laid out; pages beyond the count are not hit. */
    public final void layoutPages(int totalPages, boolean vertical, boolean rtl) {
        this.pageCount = totalPages;
        this.vertical = vertical;
        this.rtl = rtl;
    }

    /** True once the view has laid out its pages. */
    public final boolean isReady() {
        return pdfView.isLaidOut() && pdfView.getPageCount() > 0;
    }

    /** Screen pixels per document unit. */
    public final float getScale() {
        return pdfView.getZoom();
    }

    public final PointF toDocPoint(float screenX, float screenY) {
        float zoom = Math.max(pdfView.getZoom(), 0.01f);
        return new PointF((screenX - pdfView.getCurrentXOffset()) / zoom, (screenY - pdfView.getCurrentYOffset()) / zoom);
    }

    public final PointF toScreenPoint(float docX, float docY) {
        float zoom = pdfView.getZoom();
        return new PointF(pdfView.getCurrentXOffset() + docX * zoom, pdfView.getCurrentYOffset() + docY * zoom);
    }

    public final PageSize getPageSize(int page) {
        return pdfView.getPageSize(page);
    }

    /** Top-left corner of the page in document units (the view knows its own direction). */
    public final PointF getPageOrigin(int page, boolean vertical) {
        return pdfView.getPageOrigin(page);
    }

    /**
     * The page containing the document point, with the point relative to that page's corner; a
     * point in the gap between pages goes to the nearest page along the scroll axis. Null before
     * layout or outside every page across the axis.
     */
    public final Pair<Integer, PointF> hitTestPage(float docX, float docY, boolean vertical) {
        if (!isReady()) return null;
        int count = pageCount > 0 ? Math.min(pageCount, pdfView.getPageCount()) : pdfView.getPageCount();
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            PageSize size = pdfView.getPageSize(i);
            if (size == null) continue;
            PointF origin = pdfView.getPageOrigin(i);
            float along = vertical ? docY - origin.y : docX - origin.x;
            float length = vertical ? size.height : size.width;
            float distance = along < 0 ? -along : along > length ? along - length : 0;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        if (best < 0) return null;
        PageSize size = pdfView.getPageSize(best);
        PointF origin = pdfView.getPageOrigin(best);
        float x = docX - origin.x;
        float y = docY - origin.y;
        float slop = 8 * density / Math.max(getScale(), 0.01f);
        float across = vertical ? x : y;
        float width = vertical ? size.width : size.height;
        if (across < -slop || across > width + slop) return null;
        return new Pair<>(best, new PointF(x, y));
    }

    /**
     * Text bounds in PDF points on a page pageWidth points wide, as a rectangle in document units:
     * scaled by the page's drawn width over pageWidth and moved to the page's corner.
     */
    public final RectF docRectOf(int page, boolean vertical, RectF bounds, float pageWidth) {
        PageSize size = pdfView.getPageSize(page);
        PointF origin = pdfView.getPageOrigin(page);
        float s = size != null && pageWidth > 0 ? size.width / pageWidth : 1f;
        return new RectF(origin.x + bounds.left * s, origin.y + bounds.top * s, origin.x + bounds.right * s, origin.y + bounds.bottom * s);
    }

    /** ActionDispatcher2 kind 25: the size of the given page (null before layout). */
    public static Object reduce(ObjectReducer space, int page) {
        return space.getPageSize(page);
    }
}
