/*
 * Touch listener with two modes chosen by id. In mode 0 it watches a message's TextView: a press
 * on a hidden spoiler span reveals it and consumes the event. Any other touch in mode 0 goes to
 * the GestureDetector without being consumed. Other modes hand the touch to
 * PdfViewerActivity.dragFloatingButton. The three Object fields hold different types per mode, so
 * the values given at construction must match the casts in onTouch.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.PdfViewerActivity;

public final class TextSpanTouchListener implements View.OnTouchListener {
    public final int mode;

    public TextSpanTouchListener(Object arg0, Object arg1, Object arg2, int id) {
        this.mode = id;
        this.first = arg0;
        this.second = arg1;
        this.third = arg2;
    }
    public final Object third;
    public final Object second;
    public final Object first;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                ChatMessageData msg = (ChatMessageData) this.first;
                MessageAdapter adapter = (MessageAdapter) this.second;
                GestureDetector detector = (GestureDetector) this.third;
                // Only the press can start a reveal, and only for an unrevealed spoiler message
                // while the adapter has no text selection.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (SpoilerFormatter.hasSpoiler(msg.getBody())
                            && !SpoilerFormatter.isRevealed(msg.getId())
                            && !adapter.hasSelection()) {
                        TextView tv = (TextView) v;
                        float x = event.getX();
                        float y = event.getY();
                        Layout layout = tv.getLayout();
                        boolean tappedSpoiler = false;
                        if (layout != null) {
                            // Moves the point into layout coordinates; a tap at x 50 with total
                            // left padding 16 and scroll 0 becomes 34.
                            x = x - tv.getTotalPaddingLeft() + tv.getScrollX();
                            y = y - tv.getTotalPaddingTop() + tv.getScrollY();
                            if (!(y < 0.0f) && !(y > layout.getHeight())) {
                                int line = layout.getLineForVertical((int) y);
                                // Taps more than 2 px beyond the line's text on either side, or
                                // above or below the layout, count as misses.
                                if (!(x < layout.getLineLeft(line) - 2.0f) && !(x > layout.getLineRight(line) + 2.0f)) {
                                    int off = layout.getOffsetForHorizontal(line, x);
                                    CharSequence text = tv.getText();
                                    Spanned spanned = (text instanceof Spanned) ? (Spanned) text : null;
                                    if (spanned != null) {
                                        int start = off;
                                        // Checks only the one character at the hit offset, with
                                        // the range clamped to the text length.
                                        int end = off + 1;
                                        if (start < 0) {
                                            start = 0;
                                        }
                                        final int length = spanned.length();
                                        if (end > length) {
                                            end = length;
                                        }
                                        SpoilerSpan[] spans = spanned.getSpans(start, end, SpoilerSpan.class);
                                        if (spans.length != 0) {
                                            tappedSpoiler = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (tappedSpoiler) {
                            // A message with id 0 or below, or one already revealed, is not
                            // revealed, yet the tap on the span is still consumed.
                            if (msg.getId() > 0
                                    && !SpoilerFormatter.isRevealed(msg.getId())) {
                                int mid = msg.getId();
                                if (SpoilerFormatter.hasSpoiler(msg.getBody())) {
                                    SpoilerFormatter.reveal(mid);
                                    adapter.onSpoilerRevealed(msg.getId());
                                }
                            }
                            return true;
                        }
                    }
                }
                // Touches that do not hit a spoiler also reach the detector, and returning false
                // lets the view handle them too.
                detector.onTouchEvent(event);
                return false;
            }
            default:
                // In this mode the fields are read as two FloatHolders and the activity.
                return PdfViewerActivity.dragFloatingButton((FloatHolder) this.first, (FloatHolder) this.second, (PdfViewerActivity) this.third, v, event);
        }
    }
}
