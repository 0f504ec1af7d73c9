package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import androidx.media3.common.TrackSelectionParameters;

/**
 * Library internal (media3 track selection): the builder of TrackSelectionOptions. It adds the
 * mixing, adaptive and codec flags, per-renderer overrides and disabled renderers to media3's
 * TrackSelectionParameters.Builder. Defaults (guess from the library's defaults): the flags that
 * the library turns on by default are true, the rest false; no overrides, no disabled renderers.
 */
public final class TrackSelectionOptionsBuilder extends TrackSelectionParameters.Builder {
    public boolean allowAudioMixing;
    public boolean allowVideoMixing;
    public boolean allowTextMixing;
    public boolean allowMultipleAdaptive;
    public boolean allowMixedMime;
    public boolean allowAdaptiveSwitching;
    public boolean preferCodecSwitch;
    public final SparseArray selectionOverrides;
    public final SparseBooleanArray rendererDisabledFlags;

    @SuppressWarnings("deprecation")
    public TrackSelectionOptionsBuilder() {
        super();
        allowAudioMixing = true;
        allowVideoMixing = true;
        allowTextMixing = false;
        allowMultipleAdaptive = true;
        allowMixedMime = false;
        allowAdaptiveSwitching = true;
        preferCodecSwitch = false;
        selectionOverrides = new SparseArray();
        rendererDisabledFlags = new SparseBooleanArray();
    }

    public TrackSelectionOptionsBuilder(TrackSelectionOptions options) {
        super(options);
        allowAudioMixing = options.allowAudioMixing;
        allowVideoMixing = options.allowVideoMixing;
        allowTextMixing = options.allowTextMixing;
        allowMultipleAdaptive = options.allowMultipleAdaptive;
        allowMixedMime = options.allowMixedMime;
        allowAdaptiveSwitching = options.allowAdaptiveSwitching;
        preferCodecSwitch = options.preferCodecSwitch;
        // Each renderer's override map is copied so the built options never share it.
        selectionOverrides = new SparseArray();
        for (int i = 0; i < options.selectionOverrides.size(); i++) {
            selectionOverrides.put(options.selectionOverrides.keyAt(i),
                    new java.util.HashMap((java.util.Map) options.selectionOverrides.valueAt(i)));
        }
        rendererDisabledFlags = options.rendererDisabledFlags.clone();
    }

    @Override
    public TrackSelectionOptions build() {
        return new TrackSelectionOptions(this);
    }
}
