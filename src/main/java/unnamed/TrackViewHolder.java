/*
 * Holds the text and check views of a RecyclerView row, found by id.
 */
package unnamed;

import androidx.media3.common.util.Util;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.R;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
   public final TextView textView;
   public final View checkView;

   public TrackViewHolder(View view) {
      super(view);
      // Below API 26 the row view is made focusable here. From 26 on, its focusability is left
      // unchanged.
      if (Util.SDK_INT < 26) {
         view.setFocusable(true);
      }

      this.textView = (TextView)view.findViewById(R.id.exo_text);
      this.checkView = view.findViewById(R.id.exo_check);
   }
}
