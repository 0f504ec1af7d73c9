package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * An activity-result callback taking the result as a plain value, whatever the contract gives
 * (an ActivityResult, a permission's Boolean, a Map of permissions); the implementer casts it.
 */
public interface ValueListener extends ActivityResultCallback {
    void onValueChanged(Object obj);

    @Override
    default void onActivityResult(Object result) {
        onValueChanged(result);
    }
}
