package unnamed;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

/**
 * Base of the notification styles: the expanded title and optional summary a style pushes onto the
 * platform builder in apply, plus the style class name it reports.
 */
public abstract class NotificationStyle {
    /** Longest text kept for a notification field; longer text is cut to this length. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public CharSequence bigContentTitle;
    public CharSequence summaryText;
    public boolean summaryTextSet;

    public abstract void apply(NotificationBuilderWithBuilderAccessor builder);

    public abstract String getStyleName();

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
