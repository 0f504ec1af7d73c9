/*
 * Extends media3 TrackSelectionParameters with extra boolean flags, per-renderer track-selection
 * overrides and a set of disabled renderers. Instances are built from a
 * TrackSelectionOptionsBuilder, and buildUpon returns a builder seeded from this object. toBundle
 * writes the base fields first and then this class's own fields under base-36 keys. equals and
 * hashCode both cover the base state and the flags, but only equals also compares the two renderer
 * collections.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import com.google.common.primitives.Ints;
import java.util.ListIterator;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class TrackSelectionOptions extends TrackSelectionParameters {
    public static final String KEY_ALLOW_AUDIO_MIXING;
    public static final String KEY_FLAG_ONE;
    public static final String KEY_ALLOW_VIDEO_MIXING;
    public static final String KEY_ALLOW_TEXT_MIXING;
    public static final String KEY_FLAG_TWO;
    public static final String KEY_FLAG_THREE;
    public static final String KEY_FLAG_FOUR;
    public static final String KEY_ALLOW_ADAPTIVE_SWITCHING;
    public static final String KEY_FLAG_FIVE;
    public static final String KEY_PREFERRED_CODEC;
    public static final String KEY_OVERRIDE_RENDERER_INDEXES;
    public static final String KEY_OVERRIDE_TRACKS;
    public static final String KEY_OVERRIDE_SPARSE_ARRAY;
    public static final String KEY_DISABLED_RENDERERS;
    public static final String KEY_FLAG_SIX;
    public static final String KEY_FLAG_SEVEN;
    public static final String KEY_ALLOW_MIXED_MIME;
    public static final String KEY_FLAG_EIGHT;
    public static final String KEY_ALLOW_MULTIPLE_ADAPTIVE;
    public final boolean allowAudioMixing;
    public final boolean allowVideoMixing;
    public final boolean allowTextMixing;
    public final boolean allowMultipleAdaptive;
    public final boolean allowMixedMime;
    public final boolean allowAdaptiveSwitching;
    public final boolean preferCodecSwitch;
    /**
     * Keyed by renderer index; each value is a Map from TrackGroupArray to an override, and
     * toBundle accepts only null overrides.
     */
    public final SparseArray selectionOverrides;
    /**
     * Keys are renderer indexes; toBundle and equals look only at which keys are present, never at
     * the stored booleans.
     */
    public final SparseBooleanArray rendererDisabledFlags;

    static {
        TrackSelectionOptionsBuilder trackSelectionOptionsBuilder = new TrackSelectionOptionsBuilder();
        new TrackSelectionOptions(trackSelectionOptionsBuilder);
        int i = Util.SDK_INT;
        // Each key is the base-36 text of a distinct int, so 1000 becomes "rs" and 1018 becomes
        // "sa", and no two keys collide.
        KEY_ALLOW_AUDIO_MIXING = Integer.toString(1000, 36);
        KEY_FLAG_ONE = Integer.toString(1001, 36);
        KEY_ALLOW_VIDEO_MIXING = Integer.toString(1002, 36);
        KEY_ALLOW_TEXT_MIXING = Integer.toString(1003, 36);
        KEY_FLAG_TWO = Integer.toString(1004, 36);
        KEY_FLAG_THREE = Integer.toString(1005, 36);
        KEY_FLAG_FOUR = Integer.toString(1006, 36);
        KEY_ALLOW_ADAPTIVE_SWITCHING = Integer.toString(1007, 36);
        KEY_FLAG_FIVE = Integer.toString(1008, 36);
        KEY_PREFERRED_CODEC = Integer.toString(1009, 36);
        KEY_OVERRIDE_RENDERER_INDEXES = Integer.toString(1010, 36);
        KEY_OVERRIDE_TRACKS = Integer.toString(1011, 36);
        KEY_OVERRIDE_SPARSE_ARRAY = Integer.toString(1012, 36);
        KEY_DISABLED_RENDERERS = Integer.toString(1013, 36);
        KEY_FLAG_SIX = Integer.toString(1014, 36);
        KEY_FLAG_SEVEN = Integer.toString(1015, 36);
        KEY_ALLOW_MIXED_MIME = Integer.toString(1016, 36);
        KEY_FLAG_EIGHT = Integer.toString(1017, 36);
        KEY_ALLOW_MULTIPLE_ADAPTIVE = Integer.toString(1018, 36);
    }

    /**
     * Both sparse arrays are the builder's own objects, assigned by reference rather than copied.
     */
    public TrackSelectionOptions(TrackSelectionOptionsBuilder trackSelectionOptionsBuilder) {
        super(trackSelectionOptionsBuilder);
        this.allowAudioMixing = trackSelectionOptionsBuilder.allowAudioMixing;
        this.allowVideoMixing = trackSelectionOptionsBuilder.allowVideoMixing;
        this.allowTextMixing = trackSelectionOptionsBuilder.allowTextMixing;
        this.allowMultipleAdaptive = trackSelectionOptionsBuilder.allowMultipleAdaptive;
        this.allowMixedMime = trackSelectionOptionsBuilder.allowMixedMime;
        this.allowAdaptiveSwitching = trackSelectionOptionsBuilder.allowAdaptiveSwitching;
        this.preferCodecSwitch = trackSelectionOptionsBuilder.preferCodecSwitch;
        this.selectionOverrides = trackSelectionOptionsBuilder.selectionOverrides;
        this.rendererDisabledFlags = trackSelectionOptionsBuilder.rendererDisabledFlags;
    }

    @Override // unnamed.TrackSelectionParameters
    public final TrackSelectionParameters.Builder buildUpon() {
        return new TrackSelectionOptionsBuilder(this);
    }

    @Override // unnamed.TrackSelectionParameters
    public final Bundle toBundle() {
        // Base-class entries go in first, then this class's keys; every FLAG_* key is always
        // written as false.
        Bundle bundle = super.toBundle();
        bundle.putBoolean(KEY_ALLOW_AUDIO_MIXING, this.allowAudioMixing);
        bundle.putBoolean(KEY_FLAG_ONE, false);
        bundle.putBoolean(KEY_ALLOW_VIDEO_MIXING, this.allowVideoMixing);
        bundle.putBoolean(KEY_FLAG_SIX, false);
        bundle.putBoolean(KEY_ALLOW_TEXT_MIXING, this.allowTextMixing);
        bundle.putBoolean(KEY_FLAG_TWO, false);
        bundle.putBoolean(KEY_FLAG_THREE, false);
        bundle.putBoolean(KEY_FLAG_FOUR, false);
        bundle.putBoolean(KEY_FLAG_SEVEN, false);
        bundle.putBoolean(KEY_ALLOW_MULTIPLE_ADAPTIVE, this.allowMultipleAdaptive);
        bundle.putBoolean(KEY_ALLOW_MIXED_MIME, this.allowMixedMime);
        bundle.putBoolean(KEY_ALLOW_ADAPTIVE_SWITCHING, this.allowAdaptiveSwitching);
        bundle.putBoolean(KEY_FLAG_FIVE, false);
        bundle.putBoolean(KEY_PREFERRED_CODEC, this.preferCodecSwitch);
        bundle.putBoolean(KEY_FLAG_EIGHT, false);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        SparseArray sparseArray = new SparseArray();
        int i = 0;
        // Renderers are walked in index order. Each null-valued override adds its TrackGroupArray
        // and the renderer index at matching positions in two parallel lists. A non-null value
        // calls SwitchDispatcher.throwClassCast, and toBundle returns null if that call returns.
        for (int i2 = 0; i2 < this.selectionOverrides.size(); i2++) {
            int keyAt = this.selectionOverrides.keyAt(i2);
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.selectionOverrides.valueAt(i2)).entrySet()) {
                if (entry.getValue() == null) {
                    arrayList2.add((TrackGroupArray) entry.getKey());
                    arrayList.add(Integer.valueOf(keyAt));
                } else {
                    SwitchDispatcher.throwClassCast();
                    return null;
                }
            }
            // These puts sit inside the renderer loop and the lists are never cleared, so each
            // pass overwrites the keys with everything gathered so far. For example, renderer 0
            // with one override and renderer 2 with two end as indexes [0, 2, 2]. With no
            // overrides at all, the three override keys are absent.
            bundle.putIntArray(KEY_OVERRIDE_RENDERER_INDEXES, Ints.toArray(arrayList));
            ArrayList arrayList3 = new ArrayList(arrayList2.size());
            int size = arrayList2.size();
            int i3 = 0;
            while (i3 < size) {
                Object obj = arrayList2.get(i3);
                i3++;
                TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
                trackGroupArray.getClass();
                // Each TrackGroupArray becomes a Bundle that holds the list of its TrackGroup
                // bundles under TrackGroupArray.FIELD_INDEX.
                Bundle bundle2 = new Bundle();
                String str = TrackGroupArray.FIELD_INDEX;
                ImmutableArray immutableArray = trackGroupArray.trackGroups;
                // The ListIterator starts at index 0, so the groups keep their array order in the
                // list.
                ArrayList arrayList4 = new ArrayList(immutableArray.length);
                ListIterator listIterator = immutableArray.listIterator(0);
                while (listIterator.hasNext()) {
                    arrayList4.add(((TrackGroup) listIterator.next()).toBundle());
                }
                bundle2.putParcelableArrayList(str, arrayList4);
                arrayList3.add(bundle2);
            }
            bundle.putParcelableArrayList(KEY_OVERRIDE_TRACKS, arrayList3);
            // sparseArray is never filled, so an empty SparseArray is what gets stored under
            // KEY_OVERRIDE_SPARSE_ARRAY.
            SparseArray sparseArray2 = new SparseArray(sparseArray.size());
            if (sparseArray.size() > 0) {
                sparseArray.keyAt(0);
                TextUtil.recycleIfNonNull(sparseArray.valueAt(0));
                throw null;
            }
            bundle.putSparseParcelableArray(KEY_OVERRIDE_SPARSE_ARRAY, sparseArray2);
        }
        // i is still 0 here because the override loop used its own counters; disabled flags {1:
        // true, 3: true} are written as [1, 3].
        SparseBooleanArray sparseBooleanArray = this.rendererDisabledFlags;
        int[] iArr = new int[sparseBooleanArray.size()];
        for (; i < sparseBooleanArray.size(); i++) {
            iArr[i] = sparseBooleanArray.keyAt(i);
        }
        bundle.putIntArray(KEY_DISABLED_RENDERERS, iArr);
        return bundle;
    }

    @Override // unnamed.TrackSelectionParameters
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly TrackSelectionOptions, so a plain TrackSelectionParameters is never
        // equal, even with identical base fields.
        if (obj == null || TrackSelectionOptions.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        TrackSelectionOptions trackSelectionOptions = (TrackSelectionOptions) obj;
        if (this.allowAudioMixing != trackSelectionOptions.allowAudioMixing || this.allowVideoMixing != trackSelectionOptions.allowVideoMixing || this.allowTextMixing != trackSelectionOptions.allowTextMixing || this.allowMultipleAdaptive != trackSelectionOptions.allowMultipleAdaptive || this.allowMixedMime != trackSelectionOptions.allowMixedMime || this.allowAdaptiveSwitching != trackSelectionOptions.allowAdaptiveSwitching || this.preferCodecSwitch != trackSelectionOptions.preferCodecSwitch) {
            return false;
        }
        // Disabled renderers are compared as key sets only, which matches what toBundle writes.
        SparseBooleanArray sparseBooleanArray2 = trackSelectionOptions.rendererDisabledFlags;
        int size = this.rendererDisabledFlags.size();
        if (sparseBooleanArray2.size() != size) {
            return false;
        }
        // The sizes already match, so finding each of this side's keys on the other side proves
        // the two key sets are equal.
        for (int i = 0; i < size; i++) {
            if (sparseBooleanArray2.indexOfKey(this.rendererDisabledFlags.keyAt(i)) < 0) {
                return false;
            }
        }
        SparseArray sparseArray = trackSelectionOptions.selectionOverrides;
        int size2 = this.selectionOverrides.size();
        if (sparseArray.size() != size2) {
            return false;
        }
        // Overrides are matched by renderer key rather than by position, then compared map by map;
        // Util.areEqual treats two null overrides as equal.
        for (int i2 = 0; i2 < size2; i2++) {
            int indexOfKey = sparseArray.indexOfKey(this.selectionOverrides.keyAt(i2));
            if (indexOfKey < 0) {
                return false;
            }
            Map map = (Map) this.selectionOverrides.valueAt(i2);
            Map map2 = (Map) sparseArray.valueAt(indexOfKey);
            // Equal sizes, plus every entry of map found in map2 with an equal value, means the
            // two maps hold the same entries.
            int size3 = map.size();
            if (map2.size() != size3) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                TrackGroupArray trackGroupArray2 = (TrackGroupArray) entry.getKey();
                if (!map2.containsKey(trackGroupArray2) || !Util.areEqual(entry.getValue(), map2.get(trackGroupArray2))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // unnamed.TrackSelectionParameters
    public final int hashCode() {
        // The multipliers are powers of 31 (961 is 31 squared, 28629151 is 31 to the fifth). The
        // two renderer collections are left out, so objects that are equal under equals still get
        // the same hash.
        return ((((((((super.hashCode() + 31) * 31 + (this.allowAudioMixing ? 1 : 0)) * 961 + (this.allowVideoMixing ? 1 : 0)) * 961 + (this.allowTextMixing ? 1 : 0))
                * 28629151 + (this.allowMultipleAdaptive ? 1 : 0)) * 31 + (this.allowMixedMime ? 1 : 0)) * 31 + (this.allowAdaptiveSwitching ? 1 : 0)) * 961 + (this.preferCodecSwitch ? 1 : 0)) * 31;
    }
}
