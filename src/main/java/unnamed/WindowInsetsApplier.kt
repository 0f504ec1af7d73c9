/*
 * Spreads system-bar insets over the screen. The root takes the top inset as padding, the status
 * scrim is sized to it, and the bottom bar's margin becomes 16 plus the bottom inset. The
 * content's top padding becomes 20 plus the top inset, and the navigation view takes the bottom
 * inset as padding. The insets are returned unchanged.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.navigation.NavigationView
import com.welvilin.resalaty.BaseActivity
import com.welvilin.resalaty.R
import com.welvilin.resalaty.UiDialogs

class WindowInsetsApplier(
    private val rootLayout: View,
    private val activity: BaseActivity,
    private val bottomBar: View?,
    private val contentView: View?,
    private val navigationView: NavigationView?
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val impl = windowInsets
        // 135 is statusBars (1) + navigationBars (2) + captionBar (4) + displayCutout (128).
        val bars = impl.getInsets(135)
        val bottomInset = bars.bottom
        val topInset = bars.top
        // Only the top padding is replaced, so repeated inset passes set the value instead of
        // adding to it.
        rootLayout.setPadding(rootLayout.paddingLeft, topInset, rootLayout.paddingRight, rootLayout.paddingBottom)
        val statusScrim = R.id.statusScrim
        val host = activity
        val statusScrimView = host.findViewById<View>(statusScrim)
        if (statusScrimView != null) {
            val layoutParams = statusScrimView.layoutParams
            layoutParams.height = topInset
            statusScrimView.layoutParams = layoutParams
        }
        bottomBar?.let { h ->
            val params = h.layoutParams as ViewGroup.MarginLayoutParams
            // Recomputed from the fixed 16 base on each pass, not added to the current margin.
            params.bottomMargin = UiDialogs.dp(16, host) + bottomInset
            h.layoutParams = params
        }
        contentView?.let { m ->
            m.setPadding(m.paddingLeft, UiDialogs.dp(20, host) + topInset, m.paddingRight, m.paddingBottom)
        }
        navigationView?.let { p ->
            p.setPadding(p.paddingLeft, p.paddingTop, p.paddingRight, bottomInset)
        }
        return windowInsets
    }
}
