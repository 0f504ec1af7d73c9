package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Sequence of all views in the tree rooted at this view,
 * including the root view itself.
 */
val View.ViewTreeWalker: Sequence<View>
    get() = sequence {
        yield(this@ViewTreeWalker)
        // A view that is not a ViewGroup yields only itself.
        if (this@ViewTreeWalker is ViewGroup) {
            yieldAll(this@ViewTreeWalker.descendants)
        }
    }
