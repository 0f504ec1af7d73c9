/*
 * Adapts one-argument callbacks to PdfViewerActivity: kind picks which activity method receives
 * the value. Kinds 0, 1, 2 and 5 expect a Boolean, kinds 4 and 6 an Integer, and kind 3 and any
 * other kind a String. Every kind except 4 returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PdfViewerCallback implements Function1 {
    public final int kind;
    public final PdfViewerActivity activity;

    public PdfViewerCallback(PdfViewerActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        // Each case casts the argument to the type it expects, so a value of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                PdfViewerActivity.onReadingModeToggled(this.activity, (Boolean) object);
                return unit;
            }
            case 1: {
                PdfViewerActivity.onNightModeToggled(this.activity, (Boolean) object);
                return unit;
            }
            case 2: {
                PdfViewerActivity.onRtlPagesToggled(this.activity, (Boolean) object);
                return unit;
            }
            case 3: {
                String text = (String) object;
                int pageIndex = PdfViewerActivity.INITIAL_PAGE_INDEX;
                // Text that is not a whole number gives null and is ignored. The typed number is
                // 1-based and goToPage takes a 0-based index, so "5" goes to index 4.
                Number number = kotlin.text.StringsKt.toIntOrNull(text);
                if (number != null) {
                    this.activity.goToPage(number.intValue() - 1);
                }
                return unit;
            }
            case 4: {
                // Returns the activity's converted value instead of Unit.
                return PdfViewerActivity.toDisplayPageNumber(this.activity, (Integer) object);
            }
            case 5: {
                PdfViewerActivity.scheduleRefresh(this.activity, (Boolean) object);
                return unit;
            }
            case 6: {
                PdfViewerActivity.setDrawColor(this.activity, (Integer) object);
                return unit;
            }
            // Any kind above 6 adds a bookmark with the String argument.
            default: {
                PdfViewerActivity.addBookmark(this.activity, (String) object);
                return unit;
            }
        }
    }
}
