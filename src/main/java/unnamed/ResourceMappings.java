/*
 * Builds a static map from each AssetKind to a binding object once, at class load. EmptyBase
 * instances serve the visual and text kinds, and SecondaryBase instances serve the audio-config,
 * audio, remixer and data-sfx kinds. Each binding is a fresh instance, except that FRONT and
 * FRONT_ALIAS share one.
 */
package unnamed;

import java.util.HashMap;

/**
 * Maps each {@link AssetKind} to its binding.
 */
public abstract class ResourceMappings {


    /**
     * Holds 17 entries, one for each listed AssetKind, with values that are the instances created
     * in the static block.
     */
    public static final HashMap typeMap;

    static {
        EmptyBase front = new EmptyBase();
        EmptyBase sticker = new EmptyBase();
        EmptyBase mask = new EmptyBase();
        EmptyBase sfx = new EmptyBase();
        EmptyBase pbr = new EmptyBase();
        EmptyBase texture = new EmptyBase();
        EmptyBase stage = new EmptyBase();
        EmptyBase preset = new EmptyBase();
        EmptyBase tuning = new EmptyBase();
        EmptyBase pack = new EmptyBase();
        EmptyBase bundle = new EmptyBase();
        EmptyBase text = new EmptyBase();
        SecondaryBase audioConfig = new SecondaryBase();
        SecondaryBase audio = new SecondaryBase();
        SecondaryBase remixer = new SecondaryBase();
        SecondaryBase dataSfx = new SecondaryBase();

        // An initial capacity of 13 is below the 17 entries, so the map resizes while it is
        // filled; lookups are unaffected.
        HashMap forward =
                new HashMap<>(13);

        // Each kind is put once, so no entry is overwritten and the order of puts does not matter.
        forward.put(AssetKind.FRONT, front);
        forward.put(AssetKind.FRONT_ALIAS, front);
        forward.put(AssetKind.STICKER, sticker);
        forward.put(AssetKind.MASK, mask);
        forward.put(AssetKind.SFX, sfx);
        forward.put(AssetKind.PBR, pbr);
        forward.put(AssetKind.TEXTURE, texture);
        forward.put(AssetKind.STAGE, stage);
        forward.put(AssetKind.PRESET, preset);
        forward.put(AssetKind.TUNING, tuning);
        forward.put(AssetKind.PACK, pack);
        forward.put(AssetKind.BUNDLE, bundle);
        forward.put(AssetKind.TEXT, text);
        forward.put(AssetKind.AUDIO_CONFIG, audioConfig);
        forward.put(AssetKind.AUDIO, audio);
        forward.put(AssetKind.DATA_SFX, dataSfx);
        forward.put(AssetKind.REMIXER, remixer);

        // Assigned only after all forward puts, so readers never see a partly filled map from this
        // block.
        typeMap = forward;
        // The reverse map is built but not kept
        HashMap reverse =
                new HashMap<>(13);

        // The repeated front put replaces the same key with the same value, so FRONT_ALIAS never
        // appears as a value here.
        reverse.put(front, AssetKind.FRONT);
        reverse.put(front, AssetKind.FRONT);
        reverse.put(sticker, AssetKind.STICKER);
        reverse.put(mask, AssetKind.MASK);
        reverse.put(sfx, AssetKind.SFX);
        reverse.put(pbr, AssetKind.PBR);
        reverse.put(texture, AssetKind.TEXTURE);
        reverse.put(stage, AssetKind.STAGE);
        reverse.put(preset, AssetKind.PRESET);
        reverse.put(tuning, AssetKind.TUNING);
        reverse.put(pack, AssetKind.PACK);
        reverse.put(bundle, AssetKind.BUNDLE);
        reverse.put(text, AssetKind.TEXT);
        reverse.put(audioConfig, AssetKind.AUDIO_CONFIG);
        reverse.put(audio, AssetKind.AUDIO);
        reverse.put(dataSfx, AssetKind.DATA_SFX);
        reverse.put(remixer, AssetKind.REMIXER);
    }
}
