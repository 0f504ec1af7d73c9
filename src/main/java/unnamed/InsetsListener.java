package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Ref;

/**
 * Window insets handler chosen by kind: 11 keeps LocAlarmActivity's content column clear of the
 * status and navigation bars; 13 lifts the equation editor's WebView above the keyboard and keeps
 * in the flag whether the keyboard is showing.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public InsetsListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 13: {
                Ref.BooleanRef keyboardShown = (Ref.BooleanRef) first;
                View webView = (View) second;
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                keyboardShown.element = insets.isVisible(WindowInsetsCompat.Type.ime());
                webView.setPadding(webView.getPaddingLeft(), webView.getPaddingTop(),
                        webView.getPaddingRight(), ime.bottom);
                return insets;
            }
            case 11:
            default: {
                View column = (View) first;
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                column.setPadding(column.getPaddingLeft(), bars.top, column.getPaddingRight(), bars.bottom);
                return insets;
            }
        }
    }
}
