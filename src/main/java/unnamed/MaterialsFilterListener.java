/*
 * Routes MaterialsActivity callbacks from three listener interfaces through one object. The kind
 * picks the handler for chip selections and for activity results, while clearing always calls
 * onFiltersCleared.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.google.android.material.chip.ChipGroup;
import com.welvilin.resalaty.MaterialsActivity;

import java.util.ArrayList;

public final class MaterialsFilterListener implements ChipSelectionListener, ClearListener, ValueListener {
    public final int kind;
    public final MaterialsActivity activity;

    public MaterialsFilterListener(MaterialsActivity materialsActivity, int i) {
        this.kind = i;
        this.activity = materialsActivity;
    }

    @Override
    public void onClear() {
        MaterialsActivity.onFiltersCleared(this.activity);
    }

    @Override
    public void onChipsSelected(ChipGroup chipGroup, ArrayList chips) {
        // Kind 0 is the tag filter, and every other kind goes to the type filter.
        switch (this.kind) {
            case 0:
                MaterialsActivity.onTagFilterChanged(this.activity, chipGroup, chips);
                return;
            default:
                MaterialsActivity.onTypeFilterChanged(this.activity, chipGroup, chips);
                return;
        }
    }

    @Override
    public void onValueChanged(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // Only kind 3 treats the result as a pick; any other kind, including 0 and 1, passes it to
        // the upload handler.
        switch (this.kind) {
            case 3:
                MaterialsActivity.onPickResult(this.activity, result);
                return;
            default:
                MaterialsActivity.onUploadResult(this.activity, result);
                return;
        }
    }
}
