/*
 * Formats one text for message id 7 before and after reveal(7), under Robolectric so Spanned works
 * on the JVM, then clears the revealed ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message's ||spoiler|| loses its markers and is hidden under a SpoilerSpan until revealed. */
@RunWith(RobolectricTestRunner.class)
public class SpoilerFormatterTest {
  @Test
  public void spoilerIsHiddenUntilRevealed() {
    Spanned hidden = (Spanned) SpoilerFormatter.format("a||bc||", 7, 0xFF000000, 0);
    assertEquals("abc", hidden.toString());
    SpoilerSpan[] spans = hidden.getSpans(0, hidden.length(), SpoilerSpan.class);
    assertEquals(1, spans.length);
    // Without its four bar characters, "a||bc||" is "abc", so the span runs from index 1 to 3,
    // over b and c.
    assertEquals(1, hidden.getSpanStart(spans[0]));
    assertEquals(3, hidden.getSpanEnd(spans[0]));
    SpoilerFormatter.reveal(7);
    Spanned shown = (Spanned) SpoilerFormatter.format("a||bc||", 7, 0xFF000000, 0);
    assertEquals(0, shown.getSpans(0, shown.length(), SpoilerSpan.class).length);
    SpoilerFormatter.clearRevealed();
  }
}
