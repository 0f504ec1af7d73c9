package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A chip group's checked-state listener that hands on the checked chip ids as an ArrayList, the
 * form MaterialHelper.typeKeyFromChips reads.
 */
public interface ChipSelectionListener extends ChipGroup.OnCheckedStateChangeListener {
    void onChipsSelected(ChipGroup chipGroup, ArrayList chips);

    @Override
    default void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        onChipsSelected(group, new ArrayList<>(checkedIds));
    }
}
