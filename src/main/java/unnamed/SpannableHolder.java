/*
 * Wraps a Spannable and forwards each call to it; only setSpan and removeSpan first call
 * prepareToModify, which on Android P and later replaces a PrecomputedText delegate with a
 * SpannableString copy. Until the first change, getUnwrappedSpannable returns the original; after
 * it, the copy.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Spannable text that emoji spans are added to. Precomputed text cannot take new spans, so on the
 * first change a precomputed delegate is replaced by a plain SpannableString copy.
 */
public final class SpannableHolder implements Spannable {
    private Spannable delegate;
    /**
     * Set on the first change whatever the delegate's type, so later changes skip the SDK and type
     * checks.
     */
    private boolean copied;

    public SpannableHolder(Spannable delegate) {
        this.delegate = delegate;
    }

    private void prepareToModify() {
        if (!this.copied && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
                && this.delegate instanceof PrecomputedText) {
            // The copy takes the text and its existing spans, and later edits go to it instead of
            // the precomputed original.
            this.delegate = new SpannableString(this.delegate);
        }
        this.copied = true;
    }

    public Spannable getUnwrappedSpannable() {
        return this.delegate;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        prepareToModify();
        // Runs only after prepareToModify, so the span is never set on precomputed text.
        this.delegate.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        prepareToModify();
        this.delegate.removeSpan(what);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return this.delegate.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return this.delegate.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return this.delegate.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return this.delegate.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return this.delegate.nextSpanTransition(start, limit, type);
    }

    @Override
    public int length() {
        return this.delegate.length();
    }

    @Override
    public char charAt(int index) {
        return this.delegate.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.delegate.subSequence(start, end);
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
