package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge padding of a screen with a header above scrolling content: the header keeps its
 * own padding plus the status bar and side insets, the content its bottom padding plus the
 * navigation bar, so neither draws under the transparent system bars.
 */
public final class ContentInsetsListener implements OnApplyWindowInsetsListener {
    private final View header;
    private final View content;
    private final View scrollView;
    private final float dp;

    public ContentInsetsListener(View header, View content, View scrollView, float dp) {
        this.header = header;
        this.content = content;
        this.scrollView = scrollView;
        this.dp = dp;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // The base paddings are the ones the screen sets: 14dp sides, 12dp top and bottom of the
        // header; 20dp sides and 32dp bottom of the content.
        int hPad = (int) (14 * dp);
        header.setPadding(hPad + bars.left, (int) (12 * dp) + bars.top, hPad + bars.right, (int) (12 * dp));
        int cPad = (int) (20 * dp);
        content.setPadding(cPad + bars.left, content.getPaddingTop(), cPad + bars.right, (int) (32 * dp) + bars.bottom);
        scrollView.requestLayout();
        return WindowInsetsCompat.CONSUMED;
    }
}
