/*
 * Callback that receives a cached PdfInfo for a homework message row and fills the row's PDF
 * preview. Before touching any view, it compares the preview view's tag with the captured pdfKey.
 * A result that arrives after the row was reused for another PDF is therefore dropped. A null
 * PdfInfo leaves the row untouched, and a null first-page bitmap leaves the image unchanged. Mode
 * 0 also writes a meta line with the page count, size and a PDF label. Any other mode sets only
 * the image. Both modes return ez5.a.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MessageAdapter;

public final class PdfItemBinder implements fs1 {
    /**
     * 0 selects preview plus meta text; every other value selects preview only.
     */
    public final int mode;
    public final MessageAdapter.HomeworkViewHolder holder;
    public final String pdfKey;

    public PdfItemBinder(MessageAdapter.HomeworkViewHolder homeworkViewHolder, String str, int i) {
        this.mode = i;
        this.holder = homeworkViewHolder;
        this.pdfKey = str;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.mode) {
            case 0: {
                MediaCache.PdfInfo pdfInfo = (MediaCache.PdfInfo) obj;
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                View tagView = this.holder.getIvPdfPreview();
                // only bind if the row still shows the same PDF
                if (Objects2.areEqual(tagView != null ? tagView.getTag() : null, this.pdfKey) && pdfInfo != null) {
                    Bitmap firstPage = pdfInfo.getFirstPage();
                    if (firstPage != null) {
                        ImageView ivPdfPreview = this.holder.getIvPdfPreview();
                        if (ivPdfPreview != null) {
                            // The view starts transparent and fades in over 180 ms, so the new
                            // bitmap does not appear abruptly.
                            ivPdfPreview.setAlpha(0.0f);
                            ivPdfPreview.setImageBitmap(firstPage);
                            ivPdfPreview.animate().alpha(1.0f).setDuration(180L).start();
                        }
                    }
                    // Parts are joined with " • ". For example, 12 pages and a non-empty size give
                    // the count text, then the size, then PDF. One page uses the single-page
                    // wording instead. Zero pages and an empty size give just "PDF".
                    StringBuilder sb = new StringBuilder();
                    if (pdfInfo.getPages() > 0) {
                        sb.append(pdfInfo.getPages() == 1 ? "صفحة واحدة" : TextUtil.concatIntString(pdfInfo.getPages(), " صفحة"));
                    }
                    MediaCache.INSTANCE.getClass();
                    String formatSize = MediaCache.formatSize(pdfInfo.getSizeBytes());
                    if (formatSize.length() > 0) {
                        if (sb.length() > 0) {
                            sb.append(" • ");
                        }
                        sb.append(formatSize);
                    }
                    // The separator before PDF is added only when some text precedes it.
                    if (sb.length() > 0) {
                        sb.append(" • ");
                    }
                    sb.append("PDF");
                    TextView tvPdfMeta = this.holder.getTvPdfMeta();
                    if (tvPdfMeta != null) {
                        tvPdfMeta.setText(sb.toString());
                    }
                }
                return ez5.a;
            }
            default: {
                MediaCache.PdfInfo pdfInfo2 = (MediaCache.PdfInfo) obj;
                MessageAdapter.Companion companion2 = MessageAdapter.Companion;
                View tagView2 = this.holder.getIvPdfPreview();
                // Same stale-row guard as mode 0: the tag must still equal pdfKey and the info
                // must be non-null.
                if (Objects2.areEqual(tagView2 != null ? tagView2.getTag() : null, this.pdfKey) && pdfInfo2 != null) {
                    Bitmap firstPage2 = pdfInfo2.getFirstPage();
                    if (firstPage2 != null) {
                        ImageView ivPdfPreview2 = this.holder.getIvPdfPreview();
                        if (ivPdfPreview2 != null) {
                            ivPdfPreview2.setAlpha(0.0f);
                            ivPdfPreview2.setImageBitmap(firstPage2);
                            ivPdfPreview2.animate().alpha(1.0f).setDuration(180L).start();
                        }
                    }
                }
                return ez5.a;
            }
        }
    }
}
