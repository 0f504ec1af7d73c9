/*
 * Collects caption characters in a SpannableStringBuilder and, on each newline, turns the buffer
 * into a finished styled line kept in a bounded list. Each style is tracked as a start offset into
 * the buffer, where -1 means the style is off. updateUnderlineItalic and updateColors close a span
 * when a style ends or changes and record a new start. buildCaptionLine applies any spans still
 * open up to the end of the buffer. resetState puts every field back to its default, and the
 * constructor runs it first.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import androidx.media3.common.util.Assertions;

/** Collects caption characters into styled lines. */
public final class CaptionLineBuilder {

  /**
   * Opaque white: each component value 2 maps to 255, and opacity 0 maps to alpha 255.
   */
  public static final int defaultForegroundColor = makeColor(2, 2, 2, 0);
  public static final int defaultBackgroundColor;
  public static final int[] emptyIndices;
  public static final int[] styleTypes;
  public static final int[] styleFlags;
  public static final boolean[] italicFlags;
  public static final int[] backgroundColors;
  public static final int[] columnIndices;
  public static final int[] fontIndices;
  public static final int[] foregroundColors;

  // Maximum number of kept caption rows.
  private static final int ROW_COUNT = 15;

  public boolean isDisplayed;
  public boolean isRollUp;
  public int rollUpRows;
  public boolean isItalic;
  public int cursorRow;
  public int cursorColumn;
  public int indent;
  public int captionRows;
  public int styleId;
  public int underlineStart;
  public int italicStart;
  public int fillColor;
  public int italicIndex;
  public int underlineIndex;
  public int colorIndex;
  public int foregroundColor;
  public int backgroundIndex;
  public int backgroundColorValue;
  public int captionLineCount;
  public final ArrayList captionLines = new ArrayList<>();
  public final SpannableStringBuilder captionBuffer = new SpannableStringBuilder();

  static {
    // Opaque black, which is also the value every foreground and background color is compared
    // against.
    defaultBackgroundColor = makeColor(0, 0, 0, 0);
    // Opacity 3 gives alpha 0, so this is fully transparent black.
    int transparentColor = makeColor(0, 0, 0, 3);
    emptyIndices = new int[] {};
    // The seven-entry tables are parallel arrays read at the same index; the shown code only fills
    // them.
    styleTypes = new int[] {0, 0, 0, 0, 0, 0, 2};
    styleFlags = new int[] {3, 3, 3, 3, 3, 3, 1};
    italicFlags = new boolean[] {false, false, false, true, true, true, false};
    backgroundColors =
        new int[] {
          defaultBackgroundColor,
          transparentColor,
          defaultBackgroundColor,
          defaultBackgroundColor,
          transparentColor,
          defaultBackgroundColor,
          defaultBackgroundColor
        };
    columnIndices = new int[] {0, 1, 2, 3, 4, 3, 4};
    fontIndices = new int[] {0, 0, 0, 0, 0, 3, 3};
    foregroundColors =
        new int[] {
          defaultBackgroundColor,
          defaultBackgroundColor,
          defaultBackgroundColor,
          defaultBackgroundColor,
          defaultBackgroundColor,
          transparentColor,
          transparentColor
        };
  }

  public CaptionLineBuilder() {
    resetState();
  }

  /**
   * Each argument must be in 0..3, or checkIndex throws. A component above 1 becomes 255 and any
   * other becomes 0. For example, makeColor(2, 0, 3, 2) gives alpha 127 with red 255, green 0 and
   * blue 255.
   */
  public static int makeColor(
      int red, int green, int blue, int opacity) {
    Assertions.checkIndex(red, 0, 4);
    Assertions.checkIndex(green, 0, 4);
    Assertions.checkIndex(blue, 0, 4);
    Assertions.checkIndex(opacity, 0, 4);

    int alpha;
    switch (opacity) {
      case 0:
      case 1:
        alpha = 255;
        break;
      case 2:
        alpha = 127;
        break;
      case 3:
        alpha = 0;
        break;
      default:
        alpha = 255;
        break;
    }

    return Color.argb(alpha, red > 1 ? 255 : 0, green > 1 ? 255 : 0,
        blue > 1 ? 255 : 0);
  }

  public final void appendChar(char ccData) {
    SpannableStringBuilder buffer = captionBuffer;
    // A newline is never stored in the buffer; it only finishes the current line.
    if (ccData == '\n') {
      // Flush the current line and start a new one.
      SpannableString str = buildCaptionLine();
      ArrayList lines = captionLines;
      lines.add(str);
      buffer.clear();
      // Open styles carry over to the new line: their start moves to offset 0 of the cleared
      // buffer instead of being closed.
      if (italicIndex != -1) {
        italicIndex = 0;
      }
      if (underlineIndex != -1) {
        underlineIndex = 0;
      }
      if (colorIndex != -1) {
        colorIndex = 0;
      }
      if (backgroundIndex != -1) {
        backgroundIndex = 0;
      }
      // Drops the oldest lines until the count is below both captionRows and ROW_COUNT. With
      // captionRows at 15, adding a 15th line removes the first and leaves 14.
      while ((lines.size() >= captionRows || lines.size() >= ROW_COUNT)) {
        lines.remove(0);
      }
      captionLineCount = lines.size();
    } else {
      buffer.append(ccData);
    }
  }

  public final SpannableString buildCaptionLine() {
    // Works on a copy, so closing open styles here leaves the live buffer and its start offsets as
    // they are for more characters.
    SpannableStringBuilder captionBuffer = new SpannableStringBuilder(this.captionBuffer);
    int buffered = captionBuffer.length();
    // An empty buffer gives an empty line with no spans.
    if (buffered > 0) {
      if (italicIndex != -1) {
        captionBuffer.setSpan(new StyleSpan(Typeface.ITALIC), italicIndex, buffered,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (underlineIndex != -1) {
        captionBuffer.setSpan(new UnderlineSpan(), underlineIndex, buffered,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (colorIndex != -1) {
        captionBuffer.setSpan(new ForegroundColorSpan(foregroundColor), colorIndex, buffered,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (backgroundIndex != -1) {
        captionBuffer.setSpan(new BackgroundColorSpan(backgroundColorValue), backgroundIndex,
            buffered, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return new SpannableString(captionBuffer);
  }

  /**
   * All four span starts go to -1 so no style is open. rollUpRows starts at 4 and captionRows at
   * ROW_COUNT.
   */
  public final void resetState() {
    captionLines.clear();
    captionBuffer.clear();
    italicIndex = -1;
    underlineIndex = -1;
    colorIndex = -1;
    backgroundIndex = -1;
    captionLineCount = 0;

    isDisplayed = false;
    isRollUp = false;
    rollUpRows = 4;

    isItalic = false;
    cursorRow = 0;
    cursorColumn = 0;
    indent = 0;
    captionRows = ROW_COUNT;
    styleId = 0;
    underlineStart = 0;
    italicStart = 0;
    fillColor = defaultBackgroundColor;
    foregroundColor = defaultForegroundColor;
    backgroundColorValue = defaultBackgroundColor;
  }

  /**
   * When a style turns off, its span is closed from its start to the current buffer end. When it
   * turns on, the current length becomes its start. If its state does not change, an open span is
   * left as it is.
   */
  public final void updateUnderlineItalic(boolean italic, boolean underline) {
    SpannableStringBuilder captionBuffer = this.captionBuffer;
    if (italicIndex != -1) {
      if (!italic) {
        captionBuffer.setSpan(new StyleSpan(Typeface.ITALIC), italicIndex,
            captionBuffer.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        italicIndex = -1;
      }
    } else if (italic) {
      italicIndex = captionBuffer.length();
    }
    if (underlineIndex != -1) {
      if (!underline) {
        captionBuffer.setSpan(new UnderlineSpan(), underlineIndex,
            captionBuffer.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        underlineIndex = -1;
      }
    } else if (underline) {
      underlineIndex = captionBuffer.length();
    }
  }

  public final void updateColors(int fgColor, int bgColor) {
    SpannableStringBuilder captionBuffer = this.captionBuffer;
    // The foreground span is closed only when the color actually changes. A non-default color then
    // opens a new span at the current end.
    if (colorIndex != -1 && foregroundColor != fgColor) {
      captionBuffer.setSpan(new ForegroundColorSpan(foregroundColor), colorIndex,
          captionBuffer.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (fgColor != defaultForegroundColor) {
      colorIndex = captionBuffer.length();
      foregroundColor = fgColor;
    }
    // The background follows the same rule as the foreground, compared against
    // defaultBackgroundColor.
    if (backgroundIndex != -1
        && backgroundColorValue != bgColor) {
      captionBuffer.setSpan(new BackgroundColorSpan(backgroundColorValue), backgroundIndex,
          captionBuffer.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (bgColor != defaultBackgroundColor) {
      backgroundIndex = captionBuffer.length();
      backgroundColorValue = bgColor;
    }
  }
}
