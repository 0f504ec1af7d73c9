/*
 * Derives a light and a dark app palette from one hue and a spacing scheme, picking for each
 * colour an OKLCH lightness whose WCAG contrast against its surface reaches 4.5. derivePalette
 * normalises the hue, offsets a second hue by the scheme, then runs solveForContrast five times.
 * Each run walks lightness in 0.01 steps, caps chroma inside sRGB with maxChroma (which bisects on
 * isOutOfGamut), converts with oklchToRgb and measures with contrastRatio over relativeLuminance.
 * The secondary searches start from the lightness and chroma found for the matching primary. The
 * results are packed with toArgb into a DerivedScheme whose fields are all final; roundHue and
 * getSchemes are standalone helpers for callers.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.HashUtils;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import unnamed.TextUtil;
import kotlin.Pair;

/**
 * ContrastPalette: يشتق ألوان المظهر من درجة لون ومخطط تباعد، ويبحث لكل لون عن إضاءة
 * تبلغ بها نسبة التباين 4.5 مع السطح المقصود (فاتحاً كان أو داكناً).
 * تُجرى الحسابات في OKLCH ثم تُحوَّل إلى sRGB.
 */
public final class ContrastPalette {
    private ContrastPalette() {}
    /**
     * Every shown member is static, so this shared instance carries no state of its own.
     */
    public static final ContrastPalette INSTANCE = new ContrastPalette();

    /** يقرّب الدرجة إلى أقرب مضاعف لـ10 ضمن 0..350. */
    public static int roundHue(int hue) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 and is shifted to 330 before
        // rounding.
        int h = hue % 360; if (h < 0) h += 360;
        // Adding 5 before integer division rounds halves up: 354 gives 359/10*10 = 350, while 355
        // gives 360, which the final % 360 folds to 0.
        return (h + 5) / 10 * 10 % 360;
    }

    /**
     * مخططات تباعد درجة اللون الثانوي عن درجة اللون الأساسي.
     */
    public static final String SCHEME_ANA = "ana";
    /**
     * Offsets applied in derivePalette: tri adds 120°, comp adds 180°, and ana and any
     * unrecognised string take the default 30°.
     */
    public static final String SCHEME_TRI = "tri";
    public static final String SCHEME_COMP = "comp";
    /** أحادي: اللون الثانوي بدرجة الأساسي نفسها. */
    public static final String SCHEME_MONO = "mono";

    /** المخططات مع تسمياتها المعروضة. */
    public static List getSchemes() { return schemes; }
    /**
     * Pairs of scheme code and display label in the order ana, tri, comp, mono; getSchemes returns
     * this same list object.
     */
    private static final List<Pair> schemes = CollectionsKt.listOf(new Pair[]{
        new Pair(SCHEME_ANA, "متجاور"), new Pair(SCHEME_TRI, "متباعد"),
        new Pair(SCHEME_COMP, "متقابل"), new Pair(SCHEME_MONO, "أحادي")});

    /** لون بإحداثيات OKLCH (الإضاءة والتشبّع) مع قيم sRGB المقابلة له. */
    public static final class OklchColor {
        /**
         * Lightness and chroma are the values the search settled on; rgb is the gamma-encoded
         * array from oklchToRgb, stored as passed without copying.
         */
        private final double lightness;
        private final double chroma;
        private final double[] rgb;

        public final double getChroma() { return chroma; }

        public final double getLightness() { return lightness; }

        public final double[] getRgb() { return rgb; }

        public OklchColor(double lightness, double chroma, double[] rgb) {
            super();
            this.lightness = lightness;
            this.chroma = chroma;
            this.rgb = rgb;
        }
    }
    /** الألوان المشتقة (ARGB) ونسب تباينها مقرّبة إلى أقرب 0.1. */
    public static final class DerivedScheme {
        /** الدرجة بعد ردّها إلى النطاق 0..359. */
        private final int hue;

        /** مخطط التباعد. */
        private final String scheme;

        /** اللون الأساسي، مقيساً على الأبيض. */
        private final int primary;

        /** اللون الثانوي بإضاءة الأساسي وتشبّعه، مقيساً على الأبيض. */
        private final int secondary;

        /** لون النص، مقيساً على السطح الفاتح. */
        private final int ink;

        /** اللون الأساسي للوضع الداكن، مقيساً على السطح الداكن. */
        private final int darkPrimary;

        /** اللون الثانوي للوضع الداكن، مقيساً على السطح الداكن. */
        private final int darkSecondary;

        /** تباين اللون الأساسي مع الأبيض. */
        private final double contrastOnFill;

        /** تباين لون النص مع السطح الفاتح. */
        private final double contrastAsText;

        /** تباين اللون الأساسي الداكن مع السطح الداكن. */
        private final double contrastDark;

        public final double getContrastAsText() { return contrastAsText; }

        public final double getContrastOnFill() { return contrastOnFill; }

        public final int getInk() { return ink; }

        public final int getPrimary() { return primary; }

        public final int getSecondary() { return secondary; }

        public DerivedScheme(int hue, String scheme, int primary, int secondary, int ink, int darkPrimary,
                             int darkSecondary, double contrastOnFill, double contrastAsText, double contrastDark) {
            super();
            this.hue = hue;
            this.scheme = scheme;
            this.primary = primary;
            this.secondary = secondary;
            this.ink = ink;
            this.darkPrimary = darkPrimary;
            this.darkSecondary = darkSecondary;
            this.contrastOnFill = contrastOnFill;
            this.contrastAsText = contrastAsText;
            this.contrastDark = contrastDark;
        }

        @Override
        public final int hashCode() {
            // Folds in all ten fields that equals compares, threading the running value and 31
            // through the helpers and adding contrastDark's hash last.
            int h = HashUtils.mixString(Integer.hashCode(hue) * 31, 31, scheme);
            h = MiscUtils.mixInt(primary, h, 31);
            h = MiscUtils.mixInt(secondary, h, 31);
            h = MiscUtils.mixInt(ink, h, 31);
            h = MiscUtils.mixInt(darkPrimary, h, 31);
            h = HashUtils.mixDouble(HashUtils.mixDouble(MiscUtils.mixInt(darkSecondary, h, 31), 31, contrastOnFill),
                    31, contrastAsText);
            return Double.hashCode(contrastDark) + h;
        }

        @Override
        public final String toString() {
            // Produces Derived(hue=…, scheme=…, …) with all ten fields in declaration order.
            StringBuilder builder = MiscUtils.startBuilder("Derived(hue=", hue, ", scheme=", scheme, ", primary=");
            TextUtil.appendIntPair(builder, primary, ", secondary=", secondary, ", ink=");
            TextUtil.appendIntPair(builder, ink, ", darkPrimary=", darkPrimary, ", darkSecondary=");
            return builder.append(darkSecondary).append(", contrastOnFill=").append(contrastOnFill)
                    .append(", contrastAsText=").append(contrastAsText).append(", contrastDark=").append(contrastDark)
                    .append(")").toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DerivedScheme)) {
                return false;
            }
            DerivedScheme other = (DerivedScheme) o;
            if (hue != other.hue) {
                return false;
            }
            if (!Intrinsics.areEqual(scheme, other.scheme)) {
                return false;
            }
            if (primary != other.primary) {
                return false;
            }
            if (secondary != other.secondary) {
                return false;
            }
            if (ink != other.ink) {
                return false;
            }
            if (darkPrimary != other.darkPrimary) {
                return false;
            }
            if (darkSecondary != other.darkSecondary) {
                return false;
            }
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike
            // ==; derivePalette has already rounded these ratios to one decimal.
            if (Double.compare(contrastOnFill, other.contrastOnFill) != 0) {
                return false;
            }
            if (Double.compare(contrastAsText, other.contrastAsText) != 0) {
                return false;
            }
            return Double.compare(contrastDark, other.contrastDark) == 0;
        }
    }
    /** التشبّع المفضّل الذي يبدأ منه البحث. */
    private static final double CHROMA = 0.155;

    /**
     * Pure white in 0..1 sRGB; the light-theme primary and secondary are measured against it
     * rather than against LIGHT_SURFACE.
     */
    private static final double[] WHITE = new double[]{1.0, 1.0, 1.0};

    /** السطح الفاتح والسطح الداكن اللذان يُقاس عليهما التباين. */
    private static final double[] LIGHT_SURFACE = new double[]{0.98, 0.98, 0.99};

    private static final double[] DARK_SURFACE = new double[]{0.09, 0.11, 0.16};
    /** تحويل OKLCH إلى sRGB مقيّد ضمن 0..1. */
    public static double[] oklchToRgb(double L, double C, double hDeg) {
        // Standard OKLCH to OKLab step: the hue angle splits chroma into the a and b axes.
        double hRad = Math.toRadians(hDeg);
        double a = C * Math.cos(hRad);
        double b = C * Math.sin(hRad);
        // OKLab goes to l', m', s', is cubed, then multiplied into linear sRGB; gammaEncode clamps
        // each channel, so out-of-gamut input is clipped silently, and callers pass chroma through
        // maxChroma first.
        double l_ = L + 0.3963377774 * a + 0.2158037573 * b;
        double m_ = L - 0.1055613458 * a - 0.0638541728 * b;
        double s_ = L - 0.0894841775 * a - 1.2914855480 * b;
        double l = l_ * l_ * l_;
        double m = m_ * m_ * m_;
        double s = s_ * s_ * s_;
        double r = +4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s;
        double g = -1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s;
        double bTmp = -0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s;
        return new double[]{gammaEncode(r), gammaEncode(g), gammaEncode(bTmp)};
    }

    /** ترميز غاما لـ sRGB مع التقييد ضمن 0..1. */
    public static double gammaEncode(double x) {
        // Linear segment up to 0.0031308 and power curve above it; the clamp then maps, for
        // example, -0.2 to 0 and 1.1 to 1.
        double v = (x <= 0.0031308) ? (x * 12.92)
                : (1.055 * Math.pow(Math.max(x, 0.0), 1.0 / 2.4) - 0.055);
        return Math.min(1.0, Math.max(0.0, v));
    }

    /**
     * أعلى تشبّع لا يتجاوز startChroma ويبقى اللون معه داخل sRGB، بالتنصيف 18 مرة.
     */
    public static double maxChroma(double L, double startChroma, double hDeg) {
        // Fast path: a startChroma that already fits is returned unchanged, so the result never
        // exceeds it.
        if (!isOutOfGamut(L, startChroma, hDeg)) return startChroma;
        double lo = 0.0; double hi = startChroma;
        // Each pass halves [lo, hi] and lo moves only to in-gamut midpoints, so after 18 passes
        // the answer lies within startChroma/2^18 of the boundary, about 6e-7 for 0.155.
        for (int i = 0; i < 18; i++) {
            double mid = (lo + hi) / 2.0;
            if (!isOutOfGamut(L, mid, hDeg)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    /** هل يقع اللون خارج sRGB (بهامش 0.0005)؟ */
    public static boolean isOutOfGamut(double L, double C, double hDeg) {
        // Repeats oklchToRgb's math but tests the linear values before gamma and clamping, because
        // after clamping every colour would look in range.
        double hRad = Math.toRadians(hDeg);
        double a = C * Math.cos(hRad);
        double b = C * Math.sin(hRad);
        double l_ = L + 0.3963377774 * a + 0.2158037573 * b;
        double m_ = L - 0.1055613458 * a - 0.0638541728 * b;
        double s_ = L - 0.0894841775 * a - 1.2914855480 * b;
        double l = l_ * l_ * l_;
        double m = m_ * m_ * m_;
        double s = s_ * s_ * s_;
        double r = +4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s;
        double g = -1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s;
        double bTmp = -0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s;
        // With the 0.0005 tolerance a channel of 1.0004 counts as inside and 1.0006 as outside.
        return r < -0.0005 || r > 1.0005 || g < -0.0005 || g > 1.0005
                || bTmp < -0.0005 || bTmp > 1.0005;
    }

    /**
     * الإضاءة النسبية للون sRGB وفق WCAG.
     */
    public static double relativeLuminance(double[] rgb) {
        // Needs at least three components: only the first three are weighted, and fewer makes get
        // throw IndexOutOfBoundsException.
        List<Number> lin = new ArrayList(rgb.length);
        for (double c : rgb) {
            // Undoes the sRGB gamma per channel, e.g. 0.5 becomes (0.555/1.055)^2.4 ≈ 0.214.
            lin.add(Double.valueOf(c <= 0.04045
                    ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4)));
        }
        // Weighted sum of the linear channels: white gives 1.0 and black 0.
        return ((Number) lin.get(0)).doubleValue() * 0.2126 + ((Number) lin.get(1)).doubleValue() * 0.7152
                + ((Number) lin.get(2)).doubleValue() * 0.0722;
    }

    /** نسبة التباين: (الأفتح+0.05)/(الأغمق+0.05). */
    public static double contrastRatio(double[] a, double[] b) {
        double la = relativeLuminance(a);
        double lb = relativeLuminance(b);
        // The brighter luminance always goes on top, so argument order does not matter and the
        // ratio is at least 1; white against black is 1.05/0.05 = 21.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * يشتق ألوان المظهر الفاتح والداكن من الدرجة ومخطط التباعد.
     */
    public static DerivedScheme derivePalette(int hue, String scheme) {
        // The double modulo normalises any int, e.g. -30 to 330 and 725 to 5.
        int h = (hue % 360 + 360) % 360;
        // A null scheme throws NullPointerException from the string switch; SCHEME_ANA and any
        // other string take the 30° default.
        int off = switch (scheme) {
            case SCHEME_MONO -> 0;
            case SCHEME_TRI -> 120;
            case SCHEME_COMP -> 180;
            default -> 30;
        };
        // For example h = 300 with comp gives (300 + 180) % 360 = 120.
        int secondHue = (h + off) % 360;

        // Primary: start at lightness 0.56 on the base hue and darken (dir -1) until contrast with
        // white reaches 4.5.
        OklchColor ink = solveForContrast(
                0.56, CHROMA, h, WHITE, -1);
        // The secondary starts from the primary's lightness and chroma on the second hue, so the
        // two fills begin matched and darken further only if the new hue needs it.
        OklchColor cta = solveForContrast(
                ink.getLightness(), ink.getChroma(), secondHue, WHITE, -1);

        // Text colour starts darker, at 0.5, and is measured against LIGHT_SURFACE instead of
        // white.
        OklchColor dayInk = solveForContrast(0.5, CHROMA, h, LIGHT_SURFACE, -1);

        // Dark theme: start at 0.66 and lighten (dir +1) against DARK_SURFACE; the dark secondary
        // then chains from this result in the same way.
        OklchColor ctaDark = solveForContrast(
                0.66, CHROMA, h, DARK_SURFACE, +1);
        OklchColor dayInkDark = solveForContrast(
                ctaDark.getLightness(), ctaDark.getChroma(), secondHue, DARK_SURFACE, +1);
        return new DerivedScheme(
                h,
                scheme,
                toArgb(ink.getRgb()),
                toArgb(cta.getRgb()),
                toArgb(dayInk.getRgb()),
                toArgb(ctaDark.getRgb()),
                toArgb(dayInkDark.getRgb()),
                MathKt.roundToInt(contrastRatio(ink.getRgb(), WHITE) * 10.0) / 10.0,
                MathKt.roundToInt(contrastRatio(dayInk.getRgb(), LIGHT_SURFACE) * 10.0) / 10.0,
                MathKt.roundToInt(contrastRatio(ctaDark.getRgb(), DARK_SURFACE) * 10.0) / 10.0);
    }

    /**
     * يغيّر الإضاءة بخطوة 0.01 في الاتجاه dir (60 خطوة على الأكثر، ضمن 0.06..0.98) حتى يبلغ
     * التباين مع السطح 4.5؛ وإن لم يبلغه أعاد اللون عند آخر إضاءة وصل إليها.
     */
    public static OklchColor solveForContrast(double startL, double preferredC, double hDeg, double[] surface,
                                      int dir) {
        // best stays null unless some step reaches 4.5.
        double L = startL;
        OklchColor best = null;
        for (int i = 0; i < 60; ++i) {
            // Chroma is capped again at each lightness because the sRGB boundary moves with L;
            // preferredC is only the ceiling.
            double C = maxChroma(L, preferredC, hDeg);
            double[] rgb = oklchToRgb(L, C, hDeg);
            if (contrastRatio(rgb, surface) >= 4.5) {
                best = new OklchColor(L, C, rgb);
                break;
            }
            // Step taken after a miss; from 0.56 downward the 0.06 bound is hit after about 50
            // steps, before the 60-step cap.
            L += dir * 0.01;
            if (L < 0.06 || L > 0.98) break;
        }
        // Fallback when 4.5 was never reached: the colour is built at the last L, which after a
        // bound break lies one step past the bound, about 0.05 or 0.99.
        if (best == null) {
            double C = maxChroma(L, preferredC, hDeg);
            best = new OklchColor(L, C, oklchToRgb(L, C, hDeg));
        }
        return best;
    }

    /** تحويل RGB (0..1) إلى ARGB معتم. */
    public static int toArgb(double[] rgb) {
        // Expects channels in 0..1 as oklchToRgb returns them; {1, 0.5, 0} gives 255, 128 (127.5
        // rounds up) and 0, which packs to 0xFFFF8000.
        int r = MathKt.roundToInt(rgb[0] * 255.0);
        int g = MathKt.roundToInt(rgb[1] * 255.0);
        int b = MathKt.roundToInt(rgb[2] * 255.0);
        // Alpha is forced to 0xFF, so every result is opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
