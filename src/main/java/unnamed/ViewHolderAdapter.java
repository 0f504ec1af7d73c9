/*
 * A concrete view holder that adds nothing to BaseViewHolder.
 */
package unnamed;

import android.view.View;

public final class ViewHolderAdapter extends BaseViewHolder {
    public ViewHolderAdapter(View view) {
        super(view);
    }
}
