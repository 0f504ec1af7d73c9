/*
 * Maps glyph codes to glyph names in both directions, and hands out one shared table for each
 * known encoding key. Tables are filled through putName and read by code through getName.
 */
package unnamed;

import java.util.HashMap;

public abstract class GlyphNameTable implements Copyable {
    public final HashMap namesByIndex;
    public final HashMap indexByName;

    public GlyphNameTable() {
        HashMap hashMap = new HashMap(250);
        this.namesByIndex = hashMap;
        HashMap hashMap2 = new HashMap(250);
        this.indexByName = hashMap2;
    }

    /**
     * Returns null for any key other than the four listed encodings, so callers must handle an
     * unknown encoding.
     */
    public static final GlyphNameTable forEncoding(MetadataKeys metadataKeys) {
        if (MetadataKeys.STANDARD_ENCODING.equals(metadataKeys)) {
            return StandardGlyphNames.INSTANCE;
        }
        if (MetadataKeys.WIN_ANSI_ENCODING.equals(metadataKeys)) {
            return WinAnsiGlyphNames.INSTANCE;
        }
        if (MetadataKeys.MAC_ROMAN_ENCODING.equals(metadataKeys)) {
            return MacRomanGlyphNames.INSTANCE;
        }
        if (MetadataKeys.MAC_EXPERT_ENCODING.equals(metadataKeys)) {
            return MacExpertGlyphNames.INSTANCE;
        }
        return null;
    }

    public final String getName(int i) {
        // A code with no entry reads as .notdef rather than null.
        String str = ".notdef";
        HashMap hashMap = this.namesByIndex;
        String name = (String)hashMap.get(i);
        if (name != null) {
            str = name;
        }
        return str;
    }

    public final void putName(int i, String str) {
        Object obj = Integer.valueOf(i);
        this.namesByIndex.put(obj, str);
        HashMap hashMap = this.indexByName;
        // A name keeps the first code it was put with: putName(65, "A") then putName(200, "A")
        // maps both codes to A, but maps A back to 65.
        if (!hashMap.containsKey(str)) {
            Object obj2 = Integer.valueOf(i);
            hashMap.put(str, obj2);
        }
    }
}
