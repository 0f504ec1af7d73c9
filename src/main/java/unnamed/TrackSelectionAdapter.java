/*
 * A RecyclerView adapter that lists track options under an extra first row. Position 0 is an auto
 * row for track type 0 and a none row otherwise; position n shows options[n - 1]. updateOptions
 * replaces the list and sets the popup's track button icon and description by whether any option
 * is selected. Each row sets its check mark from the player's track parameters or the current
 * selection, and installs a click handler.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter of track options, headed by an auto or none entry. */
public final class TrackSelectionAdapter
    extends RecyclerView.Adapter {

  public List options = new ArrayList<>();
  public final int trackType;
  public final AnchoredPopup settings;
  public final AnchoredPopup owner;

  public TrackSelectionAdapter(AnchoredPopup owner, int type) {
    trackType = type;
    // settings and owner are the same popup, so reads through either see the same player and
    // button.
    settings = owner;
    this.owner = owner;
  }

  private final void debugLog(String message) {}

  /**
   * True when any option's media track group has an entry in the overrides map. An empty list
   * gives false, which leaves the auto row checked.
   */
  public boolean hasOverride(TrackSelectionParameters parameters) {
    for (int i = 0; i < options.size(); i++) {
      TrackGroup id = ((TrackOption) options.get(i)).groupInfo.getMediaTrackGroup();
      if (parameters.overrides.containsKey(id)) {
        return true;
      }
    }
    return false;
  }

  public void updateOptions(List options) {
    AnchoredPopup settings = this.settings;
    ImageView button = settings.trackButton;
    boolean hasOverrides = false;
    // Set from isTrackSelected alone, not from the overrides map; the loop stops at the first
    // selected track.
    for (int i = 0; i < options.size(); i++) {
      TrackOption option = (TrackOption) options.get(i);
      if (option.groupInfo.isTrackSelected(option.trackIndex)) {
        hasOverrides = true;
        break;
      }
    }
    // A missing button is allowed; the list is replaced either way.
    if (button != null) {
      button.setImageDrawable(hasOverrides ? settings.trackOnDrawable : settings.trackOffDrawable);
      button.setContentDescription(
          hasOverrides ? settings.trackOnDescription : settings.trackOffDescription);
    }
    this.options = options;
  }

  public void bindOptionHolder(TrackViewHolder holder, int position) {
    switch (this.trackType) {
      case 1:
        bindItem(holder, position);
        // For track type 1, option rows then reset the check mark from the current selection
        // alone. This replaces the override-based check set by bindItem; the header row keeps
        // bindItem's result.
        if (position <= 0) {
          return;
        }
        TrackOption option = (TrackOption) options.get(position - 1);
        Tracks.Group track = option.groupInfo;
        holder.checkView.setVisibility(
            track.isTrackSelected(option.trackIndex) ? View.VISIBLE : View.INVISIBLE);
        break;
      default:
        bindItem(holder, position);
        break;
    }

  }

  public final void bindItem(TrackViewHolder holder, int position) {
    PlayerControl player = owner.player;
    // With no player nothing is bound, so a recycled holder keeps whatever it showed before.
    if (player == null) {
      return;
    }
    if (position == 0) {
      switch (trackType) {
        case 0:
          holder.textView.setText(R.string.exo_track_selection_auto);
          PlayerControl settingsPlayer = this.settings.player;
          // getClass() only serves as a null check on the player.
          settingsPlayer.getClass();
          boolean hasOverride = hasOverride(settingsPlayer.getTrackParameters());
          holder.checkView.setVisibility(!hasOverride ? View.VISIBLE : View.INVISIBLE);
          holder.itemView.setOnClickListener(new ClickHandler5(3, this));
          break;
        default:
          boolean isSelected = true;
          holder.textView.setText(R.string.exo_track_selection_none);
          // The none row is checked only when no option's track is selected.
          for (int i = 0; i < options.size(); i++) {
            TrackOption option = (TrackOption) options.get(i);
            Tracks.Group track = option.groupInfo;
            int trackIndex = option.trackIndex;
            if (track.isTrackSelected(trackIndex)) {
              isSelected = false;
              break;
            }
          }
          holder.checkView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
          holder.itemView.setOnClickListener(new ClickHandler5(5, this));
          break;
      }
      return;
    }
    TrackOption option = (TrackOption) options.get(position - 1);
    Tracks.Group track = option.groupInfo;
    TrackGroup trackGroup = track.getMediaTrackGroup();
    // An option row is checked only when its group has an override and its own track is selected,
    // so a selected track without an override stays unchecked.
    boolean isSelectionOverride =
        player.getTrackParameters().overrides.get(trackGroup) != null
        && option.groupInfo.isTrackSelected(option.trackIndex);
    holder.textView.setText(option.label);
    holder.checkView.setVisibility(isSelectionOverride ? View.VISIBLE : View.INVISIBLE);
    holder.itemView.setOnClickListener(new ActionClickListener7(this, player, trackGroup, option, 11));
  }

  @Override
  public final int getItemCount() {
    // One extra row for the header, but an empty list gives no rows at all rather than a lone
    // header. For example, 3 options give 4 rows.
    return options.isEmpty() ? 0 : options.size() + 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Both track types bind through bindOptionHolder, which handles the difference between them
    // itself.
    switch (trackType) {
      case 1:
        bindOptionHolder((TrackViewHolder) holder, position);
        break;
      default:
        bindOptionHolder((TrackViewHolder) holder, position);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates the list item with the popup's context without attaching it, so RecyclerView can
    // add it to the parent later.
    View itemView =
        LayoutInflater.from(owner.getContext())
            .inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
    return new TrackViewHolder(itemView);
  }
}
