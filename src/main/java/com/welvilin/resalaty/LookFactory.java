/*
 * Picks an icon drawable and an accent colour for a school subject. resolveLook takes each part
 * from the first source that yields one. The icon comes from a lookup key mapped directly to a
 * drawable, then from a keyword table matched against the subject name, then from the generic
 * glyph. The colour comes from an explicit hex, then the table entry's hex, then a palette pick
 * hashed from the name. Names and keywords both pass through normalizeName, so Arabic letter
 * variants and diacritics compare equal.
 */
package com.welvilin.resalaty;

import android.graphics.Color;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.Triple;
import unnamed.StringConcat;
import kotlin.text.StringsKt;

/**
 * Maps a subject to an icon + accent colour. Driven by a data TABLE of keyword lists; the
 * first entry with a matching keyword wins.
 */
public final class LookFactory {

    public static final LookFactory INSTANCE = new LookFactory();

    /**
     * Immutable icon/colour pair with value equality over both fields, so two lookups that resolve
     * the same way compare equal.
     */
    public static final class Look {
        private final int iconRes;
        private final int color;

        public Look(int iconRes, int color) {
            this.iconRes = iconRes;
            this.color = color;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getColor() {
            return color;
        }

        @Override
        public String toString() {
            return StringConcat.concat("Look(iconRes=", iconRes, ", color=", color, ")");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Look)) return false;
            Look other = (Look) o;
            if (iconRes != other.iconRes) return false;
            return color == other.color;
        }

        @Override
        public int hashCode() {
            int h = Integer.hashCode(iconRes) * 31;
            return Integer.hashCode(color) + h;
        }
    }

    private LookFactory() {
    }

    /**
     * Resolves icon + colour for a subject. Icon from an explicit lookup_key wins, else from
     * the TABLE matched by name, else the generic glyph; colour is explicit hex > table hex >
     * stable fallback palette.
     */
    public static Look resolveLook(String name, String lookupKey, String explicitHex) {
        Integer keyIcon = null;
        if (lookupKey != null) {
            // The key is trimmed and lowercased with Locale.ROOT, so " Math " selects the math
            // icon. An unknown key leaves keyIcon null, and the name decides.
            String k = StringsKt.trim(lookupKey).toString().toLowerCase(Locale.ROOT);
            switch (k) {
                case "math": keyIcon = ResourceIds.DrawableRes.ic_sub_math; break;
                case "general": keyIcon = ResourceIds.DrawableRes.ic_sub_general; break;
                case "physics": keyIcon = ResourceIds.DrawableRes.ic_sub_physics; break;
                case "chemistry": keyIcon = ResourceIds.DrawableRes.ic_sub_chemistry; break;
                case "biology": keyIcon = ResourceIds.DrawableRes.ic_sub_biology; break;
                case "science": keyIcon = ResourceIds.DrawableRes.ic_sub_science; break;
                case "arabic": keyIcon = ResourceIds.DrawableRes.ic_sub_arabic; break;
                case "english": keyIcon = ResourceIds.DrawableRes.ic_sub_english; break;
                case "french": keyIcon = ResourceIds.DrawableRes.ic_sub_french; break;
                case "history": keyIcon = ResourceIds.DrawableRes.ic_sub_history; break;
                case "geography": keyIcon = ResourceIds.DrawableRes.ic_sub_geography; break;
                case "religion": keyIcon = ResourceIds.DrawableRes.ic_sub_religion; break;
                case "computer": keyIcon = ResourceIds.DrawableRes.ic_sub_computer; break;
                case "civics": keyIcon = ResourceIds.DrawableRes.ic_sub_civics; break;
                default: break;
            }
        }
        int iconRes;
        if (keyIcon != null) iconRes = keyIcon;
        else {
            // Icon and colour are resolved independently. With lookupKey "physics" and name
            // "رياضيات", the icon is physics, but the colour still comes from the name's table
            // entry, #4C6FFF.
            Triple m = findSubject(name);
            Integer t = m != null ? (Integer) m.getSecond() : null;
            iconRes = t != null ? t : ResourceIds.DrawableRes.ic_sub_general;
        }

        // An explicit hex overrides both table and palette, with or without a leading '#'. An
        // unparseable one is ignored rather than thrown.
        Integer explicit = parseColorOrNull(explicitHex);
        int color;
        if (explicit != null) {
            color = explicit;
        } else {
            Integer tableColor = null;
            Triple nm = findSubject(name);
            if (nm != null && nm.getThird() != null) {
                tableColor = parseColorOrNull((String) nm.getThird());
            }
            if (tableColor != null) {
                color = tableColor;
            } else {
                // Stable hash of the normalized name picks a palette colour.
                String seed = normalizeName(name);
                // Masking after each step keeps h a non-negative 31-bit value, so the modulo below
                // is a valid index. For seed "ab": 97, then 97*31+98 = 3105, and 3105 % 8 = 1
                // picks "#00A3B4". An empty name gives 0 and the first colour.
                long h = 0L;
                for (int i = 0; i < seed.length(); i++) {
                    h = ((h * 31) + seed.charAt(i)) & 0x7fffffff;
                }
                String hex = FALLBACK.get((int) (h % FALLBACK.size()));
                Integer parsed = parseColorOrNull(hex);
                color = parsed != null ? parsed : Color.parseColor("#4C6FFF");
            }
        }

        return new Look(iconRes, color);
    }

    /** First TABLE entry with a keyword contained in the normalized name wins. */
    public static Triple findSubject(String name) {
        String normalized = normalizeName(name);
        // A null, blank or parenthesis-only name normalizes to empty and yields null, leaving the
        // generic icon and hashed colour.
        if (normalized.length() == 0) return null;
        // Table order settles overlaps: "علوم الحاسوب" contains the science keyword "علوم", so it
        // resolves to science even though "حاسوب" is a computer keyword.
        for (Triple entry : TABLE) {
            for (Object raw : (Iterable) entry.getFirst()) {
                String keyword = normalizeName((String) raw);
                // Substring match on normalized text: "الرياضيات (متقدم)" becomes "الرياضيات" and
                // hits "رياضيات".
                if (StringsKt.contains(normalized, keyword, false)) return entry;
            }
        }
        return null;
    }

    /**
     * Each entry holds keywords, an icon drawable and a hex colour. Keywords are normalized at
     * match time.
     */
    private static final List<Triple> TABLE = CollectionsKt.listOf(new Triple[]{
        new Triple(CollectionsKt.listOf(new String[]{"رياضيات", "رياضة الرياضيات", "جبر", "هندسة رياضية", "math"}), ResourceIds.DrawableRes.ic_sub_math, "#4C6FFF"),
        new Triple(CollectionsKt.listOf(new String[]{"فيزياء", "physics"}), ResourceIds.DrawableRes.ic_sub_physics, "#7B5CFF"),
        new Triple(CollectionsKt.listOf(new String[]{"كيمياء", "chemistry"}), ResourceIds.DrawableRes.ic_sub_chemistry, "#00A98F"),
        new Triple(CollectionsKt.listOf(new String[]{"أحياء", "احياء", "biology", "علم الأحياء"}), ResourceIds.DrawableRes.ic_sub_biology, "#2BB673"),
        new Triple(CollectionsKt.listOf(new String[]{"علوم", "science"}), ResourceIds.DrawableRes.ic_sub_science, "#00A3B4"),
        new Triple(CollectionsKt.listOf(new String[]{"عربي", "العربية", "لغة عربية", "arabic", "نحو", "صرف", "بلاغة"}), ResourceIds.DrawableRes.ic_sub_arabic, "#D4762E"),
        new Triple(CollectionsKt.listOf(new String[]{"إنكليزي", "انكليزي", "إنجليزي", "انجليزي", "english"}), ResourceIds.DrawableRes.ic_sub_english, "#C2417B"),
        new Triple(CollectionsKt.listOf(new String[]{"فرنسي", "فرنسية", "french"}), ResourceIds.DrawableRes.ic_sub_french, "#8E44AD"),
        new Triple(CollectionsKt.listOf(new String[]{"تاريخ", "history"}), ResourceIds.DrawableRes.ic_sub_history, "#9C6B3F"),
        new Triple(CollectionsKt.listOf(new String[]{"جغرافيا", "جغرافية", "geography"}), ResourceIds.DrawableRes.ic_sub_geography, "#2E8B57"),
        new Triple(CollectionsKt.listOf(new String[]{"ديني", "تربية إسلامية", "تربية اسلامية", "شرعي", "قرآن", "قران"}), ResourceIds.DrawableRes.ic_sub_religion, "#1F9E78"),
        new Triple(CollectionsKt.listOf(new String[]{"حاسوب", "معلوماتية", "برمجة", "computer", "it"}), ResourceIds.DrawableRes.ic_sub_computer, "#3B7DD8"),
        new Triple(CollectionsKt.listOf(new String[]{"فلسفة", "وطنية", "تربية وطنية", "اجتماعيات"}), ResourceIds.DrawableRes.ic_sub_civics, "#B4552E")
    });

    /**
     * Its size, 8, is the modulus of the hash index, so adding entries changes which colour
     * existing names get.
     */
    private static final List<String> FALLBACK = CollectionsKt.listOf(new String[]{
        "#4C6FFF", "#00A3B4", "#2BB673", "#D4762E", "#C2417B", "#7B5CFF", "#B4552E", "#1F9E78"
    });

    /**
     * Canonical form for names and keywords. It drops parenthesized text and strips Arabic
     * diacritics U+064B–U+0652. It folds أ/إ/آ to ا, ى to ي and ة to ه, collapses whitespace, then
     * trims and lowercases. Null becomes "".
     */
    public static String normalizeName(String s) {
        String raw = s != null ? s : "";
        String t = StringsKt.trim(raw).toString();
        // The lazy match removes each parenthesized group separately, so "a (x) b (y)" keeps "b".
        // A space replaces each group so neighbouring words stay apart.
        t = Pattern.compile("\\(.*?\\)").matcher(t).replaceAll(" ");
        t = Pattern.compile("[\\u064B-\\u0652]").matcher(t).replaceAll("");
        t = t.replace('أ', 'ا').replace('إ', 'ا').replace('آ', 'ا').replace('ى', 'ي').replace('ة', 'ه');
        t = Pattern.compile("\\s+").matcher(t).replaceAll(" ");
        return StringsKt.trim(t).toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Null or blank gives null. A missing '#' is added, so "4C6FFF" parses like "#4C6FFF".
     * Anything Color.parseColor rejects also gives null.
     */
    public static Integer parseColorOrNull(String hex) {
        if (hex == null || StringsKt.isBlank(hex)) return null;
        try {
            String c = StringsKt.startsWith(hex, "#", false) ? hex : ("#" + hex);
            return Color.parseColor(c);
        } catch (Exception e) {
            return null;
        }
    }
}
