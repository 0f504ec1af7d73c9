/*
 * Stand-in for the platform's PDF engine (pdfium behind android.graphics.pdf.PdfRenderer), which
 * the JVM host (Robolectric) cannot load. It is a Robolectric shadow of PdfRenderer's
 * PdfProcessor, named in src/test/resources/robolectric.properties, so that PdfRenderer opens a
 * document, gives its page count and page sizes in points, and renders a page into a bitmap. The
 * document is read with pdfbox-android (a library the app already has); a page is drawn with its
 * renderer, scaled to the bitmap or through the caller's matrix.
 */
package stubs.pdf;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PdfProcessor.class, isInAndroidSdk = false, minSdk = 35)
public class ShadowPdfProcessor {
    private PDDocument document;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ensurePdfDestroyed();
        // The descriptor stays open (its owner closes it): read from position 0 through a channel.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ByteBuffer buf = ByteBuffer.allocate(8192);
        for (long pos = 0; ; ) {
            buf.clear();
            int n = channel.read(buf, pos);
            if (n <= 0) break;
            bytes.write(buf.array(), 0, n);
            pos += n;
        }
        try {
            document = PDDocument.load(bytes.toByteArray(), params != null ? params.getPassword() : null);
        } catch (IOException e) {
            throw new IOException("file not in PDF format or corrupted", e);
        }
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    private PDRectangle box(int page) {
        return document.getPage(page).getCropBox();
    }

    @Implementation
    protected int getPageWidth(int page) {
        PDRectangle b = box(page);
        return (int) ((document.getPage(page).getRotation() % 180 == 0) ? b.getWidth() : b.getHeight());
    }

    @Implementation
    protected int getPageHeight(int page) {
        PDRectangle b = box(page);
        return (int) ((document.getPage(page).getRotation() % 180 == 0) ? b.getHeight() : b.getWidth());
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrint) {
        PDFBoxResourceLoader.init(ActivityThread.currentApplication());
        Canvas canvas = new Canvas(bitmap);
        if (clip != null) canvas.clipRect(clip);
        Matrix m = transform != null ? new Matrix(transform) : new Matrix();
        if (transform == null) {
            // Without a matrix the page fills the bitmap, as the platform does.
            m.setScale(bitmap.getWidth() / (float) getPageWidth(page), bitmap.getHeight() / (float) getPageHeight(page));
        }
        try {
            // Drawn at twice the point size, then mapped through the matrix.
            Bitmap image = new PDFRenderer(document).renderImage(page, 2f);
            m.preScale(0.5f, 0.5f);
            canvas.drawBitmap(image, m, null);
            image.recycle();
        } catch (IOException | RuntimeException e) {
            // A page pdfbox cannot draw stays blank, as pdfium leaves an unreadable page.
        }
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected int getDocumentLinearizationType() {
        return 0;
    }

    @Implementation
    protected int getPdfFormType() {
        return 0;
    }

    @Implementation
    protected boolean scaleForPrinting() {
        return false;
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
            }
            document = null;
        }
    }
}
