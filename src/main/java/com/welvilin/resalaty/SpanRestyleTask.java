/*
 * A self-rescheduling redraw loop for a TextView that holds flag spans. While the view is attached
 * and FlagSpinner.hasFlagSpan holds, each run refreshes the view and posts itself again after 33
 * ms. Otherwise it removes the view from FlagSpinner.getTicking() and stops posting.
 */
package com.welvilin.resalaty;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

public final class SpanRestyleTask implements Runnable {
    final TextView textView;

    public SpanRestyleTask(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {

        if (textView.isAttachedToWindow() &&
                FlagSpinner.hasFlagSpan(textView)) {

            // Hidden fields are skipped; only visible ones get restyled.
            if (textView.isShown()) {

                CharSequence text = textView.getText();

                if (text instanceof Spannable
                        && textView instanceof EditText) {

                    Spannable sparseObj = (Spannable) text;

                    FlagSpinner.SpinnerSpan[] spans =
                            sparseObj.getSpans(0, sparseObj.length(), FlagSpinner.SpinnerSpan.class);

                    for (FlagSpinner.SpinnerSpan span : spans) {

                        final int st = sparseObj.getSpanStart(span),
                                en = sparseObj.getSpanEnd(span),
                                fl;

                        fl = sparseObj.getSpanFlags(span);

                        // A start of -1 means the span is no longer in the text. Otherwise,
                        // removing and re-adding it with the same range and flags notifies the
                        // text's span watchers, so the editor redraws that range.
                        if (st >= 0) {
                            sparseObj.removeSpan(span);
                            sparseObj.setSpan(span, st, en, fl);
                        }
                    }
                } else {

                    // Views that are not editable, or whose text is not spannable, are simply
                    // invalidated so they redraw.
                    textView.invalidate();
                }
            }

            // Throttle (~30fps), not every display frame.
            textView.postOnAnimationDelayed(SpanRestyleTask.this, 33);

        } else {

            FlagSpinner.getTicking().remove(textView);
        }
    }
}
