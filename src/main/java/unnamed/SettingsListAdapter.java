package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.R;

/**
 * Library internal (media3 ui): the player controls' main settings list (AnchoredPopup's
 * settings window): one row per setting with its icon, title (mainTexts) and the current value
 * (subTexts, set by the sub-lists when a value is picked; position 1 is the audio track).
 */
public final class SettingsListAdapter extends RecyclerView.Adapter<SettingsListAdapter.Row> {
    public final String[] mainTexts;
    public final String[] subTexts;
    public final Drawable[] icons;

    public SettingsListAdapter(String[] mainTexts, Drawable[] icons) {
        this.mainTexts = mainTexts;
        this.subTexts = new String[mainTexts.length];
        this.icons = icons;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        holder.mainText.setText(mainTexts[position]);
        // A row without a current value shows no sub text.
        if (subTexts[position] == null) {
            holder.subText.setVisibility(View.GONE);
        } else {
            holder.subText.setText(subTexts[position]);
            holder.subText.setVisibility(View.VISIBLE);
        }
        if (icons[position] == null) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setImageDrawable(icons[position]);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mainTexts.length;
    }

    /** One settings row of exo_styled_settings_list_item. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView mainText;
        public final TextView subText;
        public final ImageView icon;

        public Row(View view) {
            super(view);
            mainText = view.findViewById(R.id.exo_main_text);
            subText = view.findViewById(R.id.exo_sub_text);
            icon = view.findViewById(R.id.exo_icon);
        }
    }
}
