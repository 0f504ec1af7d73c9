/*
 * Holds the six views of one member row: the root LinearLayout, a FrameLayout, avatar, check and
 * badge images, and a name label. The constructor only stores them, and callers fill in and show
 * the row through the getters.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MemberViewHolder extends RecyclerView.ViewHolder {

   private final LinearLayout cell;
   private final FrameLayout wrap;
   private final ImageView avatar;
   private final ImageView check;
   private final TextView name;
   private final ImageView badge;

   public MemberViewHolder(LinearLayout cell, FrameLayout wrap, ImageView avatar, ImageView check, TextView name, ImageView badge) {
      // The root cell becomes the ViewHolder's item view, so RecyclerView places and recycles this
      // whole LinearLayout.
      super(cell);
      this.cell = cell;
      this.wrap = wrap;
      this.avatar = avatar;
      this.check = check;
      this.name = name;
      this.badge = badge;
   }

   public final TextView getNameView() {
      return this.name;
   }

   public final FrameLayout getWrap() {
      return this.wrap;
   }

   public final ImageView getAvatar() {
      return this.avatar;
   }

   public final ImageView getBadge() {
      return this.badge;
   }

   public final LinearLayout getCell() {
      return this.cell;
   }

   public final ImageView getCheck() {
      return this.check;
   }
}
