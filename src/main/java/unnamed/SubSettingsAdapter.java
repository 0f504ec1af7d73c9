/*
 * RecyclerView adapter that shows one row per label, using the exo_styled_sub_settings_list_item
 * layout. The row at selectedIndex is marked selected and shows its check view. Each bind installs
 * a click listener carrying that row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.R;

public final class SubSettingsAdapter extends RecyclerView.Adapter {

    public final String[] labels;
    public final float[] values;
    public int selectedIndex;
    public final AnchoredPopup owner;

    public SubSettingsAdapter(AnchoredPopup anchoredPopup, String[] labels, float[] values) {
        this.owner = anchoredPopup;
        this.labels = labels;
        this.values = values;

    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder holder1 = (TrackViewHolder) holder;
        View v = holder1.checkView;
        // Text is set only for positions inside labels; otherwise the recycled row keeps its
        // earlier text.
        if (position < this.labels.length) {
            holder1.textView.setText(this.labels[position]);

        }

        // selectedIndex defaults to 0, so the first row is marked until it changes.
        int selected = this.selectedIndex;
        View v2 = holder1.itemView;
        if (position == selected) {
            v2.setSelected(true);
            v.setVisibility(View.VISIBLE);
        } else {
            v2.setSelected(false);
            // INVISIBLE keeps the check view's space, so row layout does not shift between states.
            v.setVisibility(View.INVISIBLE);
        }

        // Rebuilt on every bind so the click carries the position this holder now shows.
        holder1.itemView.setOnClickListener(new unnamed.OptionClickListener(this, position, 8));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.owner.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);

        return new TrackViewHolder(view);
    }

}
