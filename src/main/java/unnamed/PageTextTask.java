package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;

import java.util.List;

/**
 * Worker-thread task: reads one page's text in line order (words joined by spaces, lines by
 * new lines) and hands it to PdfViewerActivity.speakPageText on the UI thread.
 */
public final class PageTextTask implements Runnable {
    public final PdfTextSearcher searcher;
    public final int page;
    public final PdfViewerActivity activity;
    public final int kind;

    public PageTextTask(PdfTextSearcher searcher, int page, PdfViewerActivity activity, int kind) {
        this.searcher = searcher;
        this.page = page;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        StringBuilder text = new StringBuilder();
        try {
            for (Object line : searcher.getLines(page)) {
                StringBuilder lineText = new StringBuilder();
                for (Object word : (List<?>) line) {
                    if (lineText.length() > 0) {
                        lineText.append(' ');
                    }
                    lineText.append(((PlaceItem) word).getText());
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(lineText);
            }
        } catch (Exception ignored) {
            // An unreadable page speaks as empty.
        }
        final String result = text.toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PdfViewerActivity.speakPageText(activity, result);
            }
        });
    }
}
