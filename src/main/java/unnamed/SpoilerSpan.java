package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Hides a spoiler's text (SpoilerFormatter.format): the text and its background are drawn in the
 * one given color, so the range shows as a solid bar until the message is revealed;
 * TextSpanTouchListener finds it under a tap.
 */
public final class SpoilerSpan extends CharacterStyle implements UpdateAppearance {
    private final int color;

    public SpoilerSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = color;
        tp.setColor(color);
    }
}
