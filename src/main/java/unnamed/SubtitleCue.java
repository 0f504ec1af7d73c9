/*
 * Wraps styled subtitle text in a TextCue built from alignment, size, padding, position and
 * background settings, keeping zIndex apart as index.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class SubtitleCue
{
  public final static CaseSelector EMPTY_COLOR_HOLDER =
      new CaseSelector (1);
  public final TextCue textLayout;
  public final int index;

  public SubtitleCue (
      SpannableStringBuilder result,
      Layout.Alignment alignment,
      float multiplier,
      int paddingSize,
      float position,
      int disableOverflow,
      boolean backgroundDimEnabled,
      int dimAmount,
      int zIndex)
  {
    // dimAmount becomes the background color only when dimming is enabled; otherwise a fixed
    // constant is used.
    int backgroundColor = backgroundDimEnabled ? dimAmount : -16777216;
    // The three float slots get -Float.MAX_VALUE and two int slots Integer.MIN_VALUE for every cue
    // built here, so only the constructor arguments vary between cues.
    this.textLayout = new TextCue (
        result,
        alignment,
        null,
        null,
        multiplier,
        0,
        paddingSize,
        position,
        disableOverflow,
        Integer.MIN_VALUE,
        -3.4028235E+38f,
        -3.4028235E+38f,
        -3.4028235E+38f,
        backgroundDimEnabled,
        backgroundColor,
        Integer.MIN_VALUE,
        0.0f);
    this.index = zIndex;
  }
}
