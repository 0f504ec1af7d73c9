/*
 * Holds stateless bitmap operations for cleaning up photos and documents and for making a colour
 * region transparent. estimateParams builds a FilterParams from the luminance histogram of a
 * downscaled copy. applyAdjustments takes a FilterParams and runs an optional document whitening
 * pass, a per-pixel tone and colour pass, and an optional sharpening pass. All three passes work
 * on one ARGB int array, which is then written into a new bitmap. floodSelect picks pixels by
 * their RGB distance from a seed colour, either across the whole image or by a fill from the seed,
 * and lowers their alpha through applyEdgeAlpha.
 */
package com.welvilin.resalaty;

import android.graphics.Bitmap;

import java.util.Arrays;

import unnamed.HashUtils;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import unnamed.TextUtil;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class ImageEnhancer {
    /**
     * Singleton instance; every method in the class is static, so callers can use them without it.
     */
    public static final ImageEnhancer INSTANCE = new ImageEnhancer();

    private ImageEnhancer() {
    }

    /**
     * Immutable set of adjustment strengths, where all zeros with doc false is the no-op state
     * that isDefault tests. Values from estimateParams have bright in −35..35, contrast in 0..45,
     * sat 12, sharp 20 and shadows 0 or 20.
     */
    public static final class FilterParams {
        private final int bright;
        private final int contrast;
        private final int sat;
        private final int warm;
        private final int sharp;
        private final int shadows;
        /**
         * Turns on document whitening in applyAdjustments, which replaces each pixel with a grey
         * level before the other adjustments run.
         */
        private final boolean doc;

        // A set bit in mask zeroes the matching field; a clear bit takes the given value or the built-in default (sat 12, sharp 20).
        public FilterParams(boolean doc, int bright, int contrast, int shadows, int mask) {
            // Warm is always 0 here, so mask bit 8 has no effect. For example, mask 72 (64+8)
            // keeps bright, contrast, sat 12, sharp 20 and shadows but forces doc to false.
            this((mask & 1) != 0 ? 0 : bright, (mask & 2) != 0 ? 0 : contrast, (mask & 4) != 0 ? 0 : 12, 0, (mask & 16) != 0 ? 0 : 20,
                    (mask & 32) != 0 ? 0 : shadows, (mask & 64) != 0 ? false : doc);
        }

        public FilterParams(int bright, int contrast, int sat, int warm, int sharp, int shadows, boolean doc) {
            this.bright = bright;
            this.contrast = contrast;
            this.sat = sat;
            this.warm = warm;
            this.sharp = sharp;
            this.shadows = shadows;
            this.doc = doc;
        }

        /**
         * Mask 127 sets every bit from 1 to 64, so all fields are zero and doc is false, which
         * makes isDefault return true.
         */
        public FilterParams() {
            this(false, 0, 0, 0, 127);
        }

        public final int getBright() {
            return this.bright;
        }

        public final int getContrast() {
            return this.contrast;
        }

        public final int getSat() {
            return this.sat;
        }

        public final int getWarm() {
            return this.warm;
        }

        public final int getSharp() {
            return this.sharp;
        }

        public final int getShadows() {
            return this.shadows;
        }

        public final boolean isDoc() {
            return this.doc;
        }

        /**
         * applyAdjustments checks the same zero fields except sharp to decide whether to run its
         * tone pass. This method also requires sharp to be zero and doc to be off.
         */
        public final boolean isDefault() {
            return this.bright == 0 && this.contrast == 0 && this.sat == 0 && this.warm == 0 && this.sharp == 0 && this.shadows == 0 && !this.doc;
        }

        /**
         * The mask works the opposite way to the five-argument constructor: a set bit keeps the
         * field from filterParams and ignores the argument, while a clear bit takes the argument.
         * Mask 125 (127 minus 2) therefore returns a copy with only contrast replaced.
         */
        public static FilterParams copyWith$default(FilterParams filterParams, int bright, int contrast, int sat, int warm, int sharp, int shadows, boolean doc, int mask) {
            if ((mask & 1) != 0) {
                bright = filterParams.bright;
            }
            if ((mask & 2) != 0) {
                contrast = filterParams.contrast;
            }
            if ((mask & 4) != 0) {
                sat = filterParams.sat;
            }
            if ((mask & 8) != 0) {
                warm = filterParams.warm;
            }
            if ((mask & 16) != 0) {
                sharp = filterParams.sharp;
            }
            if ((mask & 32) != 0) {
                shadows = filterParams.shadows;
            }
            if ((mask & 64) != 0) {
                doc = filterParams.doc;
            }
            return new FilterParams(bright, contrast, sat, warm, sharp, shadows, doc);
        }

        /**
         * Combines the same seven fields that equals compares, from bright through shadows, then
         * adds doc's hash, so equal instances get equal hashes.
         */
        public final int hashCode() {
            return Boolean.hashCode(this.doc) + HashUtils.combineHashInt(this.shadows, HashUtils.combineHashInt(this.sharp, HashUtils.combineHashInt(this.warm, HashUtils.combineHashInt(this.sat, HashUtils.combineHashInt(this.contrast, Integer.hashCode(this.bright) * 31, 31), 31), 31), 31), 31);
        }

        public final String toString() {
            StringBuilder sb = MiscUtils.newBuilder("Params(bright=", this.bright, ", contrast=", this.contrast, ", sat=");
            TextUtil.appendFourValues(sb, this.sat, ", warm=", this.warm, ", sharp=");
            TextUtil.appendFourValues(sb, this.sharp, ", shadows=", this.shadows, ", doc=");
            return ViewHelper.appendBoolean(sb, this.doc, ")");
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FilterParams)) {
                return false;
            }
            FilterParams filterParams = (FilterParams) obj;
            if (this.bright != filterParams.bright || this.contrast != filterParams.contrast || this.sat != filterParams.sat || this.warm != filterParams.warm || this.sharp != filterParams.sharp || this.shadows != filterParams.shadows || this.doc != filterParams.doc) {
                return false;
            }
            return true;
        }
    }

    /**
     * Samples a copy whose longer side is at most 360 pixels: a 1440×1080 photo gives scale 0.25
     * and a 360×270 sample, while smaller images are read directly. The mean luminance and the 2nd
     * and 98th percentile bins set the brightness, contrast and shadow lift.
     */
    public static FilterParams estimateParams(Bitmap bitmap) {
        int shadows;
        float scale = Math.min(1.0f, 360.0f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = scale < 1.0f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
        int w = small.getWidth();
        int h = small.getHeight();
        int[] p = new int[w * h];
        small.getPixels(p, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        int[] hist = new int[256];
        double sum = 0.0d;
        for (int pix : p) {
            int y = RangesKt.coerceIn((int) luminance(pix), 0, 255);
            hist[y] = hist[y] + 1;
            sum += (double) y;
        }
        int total = p.length;
        // 2nd and 98th luminance percentiles
        int lo = (int) (((float) total) * 0.02f);
        int hi = (int) (0.98f * ((float) total));
        // Walks the bins until the running count reaches lo, leaving i at the low-percentile bin.
        // With fewer than 50 pixels lo is 0, so bin 0 is chosen at once.
        int i = 0;
        int acc = 0;
        while (true) {
            if (i >= 256) {
                i = 255;
                break;
            }
            acc += hist[i];
            if (acc >= lo) {
                break;
            }
            i++;
        }
        int hiBin = 0;
        int accH = 0;
        while (true) {
            if (hiBin >= 256) {
                hiBin = 255;
                break;
            }
            accH += hist[hiBin];
            if (accH >= hi) {
                break;
            }
            hiBin++;
        }
        float meanLum = (float) (sum / ((double) p.length));
        // A spread below 1, when all pixels share one bin, is raised to 1. The spread is used only
        // in the contrast formula.
        int range = hiBin - i;
        if (range < 1) {
            range = 1;
        }
        // Pushes the mean towards mid-grey 128: a mean of 80 gives 48×0.45 = 21.6, truncated to
        // 21, and the result is clamped to −35..35.
        int bright = RangesKt.coerceIn((int) ((128.0f - meanLum) * 0.45f), -35, 35);
        // Contrast grows as the percentile spread narrows. A spread of 200 gives (1−200/255)×80 ≈
        // 17.25, so 17, a full 255 spread gives 0, and the cap is 45.
        int contrast = RangesKt.coerceIn((int) ((1.0f - (((float) range) / 255.0f)) * 80.0f), 0, 45);
        // Shadows are lifted only when the image is dark on average and its darkest 2% lies below
        // bin 25.
        if (meanLum < 110.0f && i < 25) {
            shadows = 20;
        } else {
            shadows = 0;
        }
        // Mask 72 sets bits 8 and 64, so sat and sharp take their defaults of 12 and 20 and doc is
        // forced off.
        return new FilterParams(false, bright, contrast, shadows, 72);
    }

    /**
     * Runs its passes in a fixed order: whitening, then tone and colour, then sharpening, so each
     * later pass sees the earlier results. Every pass keeps each pixel's alpha, and the result is
     * a new ARGB_8888 bitmap of the same size.
     */
    public static Bitmap applyAdjustments(Bitmap bitmap, FilterParams filterParams) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        if (filterParams.isDoc()) {
            // Document mode: estimate the local paper brightness on a small copy and whiten each pixel against it
            int sw = Math.max(2, w / 24);
            int sh = Math.max(2, h / 24);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
            int[] sp = new int[(sw * sh)];
            small.getPixels(sp, 0, sw, 0, 0, sw, sh);
            float[] bg = new float[sp.length];
            int length = sp.length;
            for (int i = 0; i < length; i++) {
                bg[i] = luminance(sp[i]);
            }
            // Takes a 3×3 maximum, clamped at the edges, so dark text strokes are replaced by the
            // brighter paper around them.
            float[] mx = new float[sp.length];
            for (int y = 0; y < sh; y++) {
                for (int x = 0; x < sw; x++) {
                    float m = 0.0f;
                    for (int dy = -1; dy < 2; dy++) {
                        for (int dx = -1; dx < 2; dx++) {
                            m = Math.max(m, bg[RangesKt.coerceIn(y + dy, 0, sh - 1) * sw + RangesKt.coerceIn(x + dx, 0, sw - 1)]);
                        }
                    }
                    mx[(y * sw) + x] = m;
                }
            }
            // Then takes a 3×3 mean over in-bounds cells only (n is 4 at corners, 6 along edges
            // and 9 inside) to soften the blocky maximum.
            float[] smoothBg = new float[sp.length];
            for (int y = 0; y < sh; y++) {
                for (int x = 0; x < sw; x++) {
                    float s = 0.0f;
                    int n = 0;
                    for (int dy = -1; dy < 2; dy++) {
                        for (int dx = -1; dx < 2; dx++) {
                            int xx = x + dx;
                            int yy = y + dy;
                            if (xx >= 0 && xx < sw && yy >= 0 && yy < sh) {
                                s += mx[(yy * sw) + xx];
                                n++;
                            }
                        }
                    }
                    smoothBg[(y * sw) + x] = s / ((float) n);
                }
            }
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Maps each pixel centre into grid coordinates and interpolates the smoothed
                    // background bilinearly, so the white level changes gradually instead of
                    // jumping at cell borders.
                    float sx = ((x + 0.5f) * ((float) sw)) / ((float) w);
                    float sy = ((y + 0.5f) * ((float) sh)) / ((float) h);
                    float sx2 = sx - 0.5f;
                    float sy2 = sy - 0.5f;
                    int x0 = RangesKt.coerceIn((int) sx2, 0, sw - 1);
                    int y0 = RangesKt.coerceIn((int) sy2, 0, sh - 1);
                    int x1 = Math.min(sw - 1, x0 + 1);
                    int y1 = Math.min(sh - 1, y0 + 1);
                    float tx = RangesKt.coerceIn(sx2 - ((float) x0), 0.0f, 1.0f);
                    float ty = RangesKt.coerceIn(sy2 - ((float) y0), 0.0f, 1.0f);
                    float u0 = ((1.0f - tx) * smoothBg[(y0 * sw) + x0]) + (smoothBg[(y0 * sw) + x1] * tx);
                    float u1 = ((1.0f - tx) * smoothBg[(y1 * sw) + x0]) + (smoothBg[(y1 * sw) + x1] * tx);
                    // The floor of 24 keeps the ratio bounded where the background is very dark.
                    float localWhite = Math.max(24.0f, ((1.0f - ty) * u0) + (u1 * ty));
                    int index = (y * w) + x;
                    // A pixel-to-paper ratio of 0.52 or less maps to 0 and 0.90 or more maps to 1,
                    // with a smoothstep in between. A ratio of 0.71 gives z = 0.5, v = 0.5 and
                    // grey level 127.
                    float z = RangesKt.coerceIn(((luminance(pix[index]) / localWhite) - 0.52f) / 0.38f, 0.0f, 1.0f);
                    float v = (3.0f - (2.0f * z)) * (z * z);
                    int b = (int) (v * 255.0f);
                    // Red, green and blue all get the same value, so the colour pass below works
                    // on a grey image.
                    pix[index] = (pix[index] & -16777216) | (b << 16) | (b << 8) | b;
                }
            }
        }
        // Brightness both scales and offsets each channel: bright 20 gives bf = 1.1 and an offset
        // of 7, so a channel value of 100 becomes 117.
        float brightOffset = ((float) filterParams.getBright()) * 0.35f;
        float bf = 1.0f + (((float) filterParams.getBright()) / 200.0f);
        // Negative contrast is divided by 140 instead of 100, so −35 gives a factor of 0.75 while
        // +45 gives 1.45.
        float f = filterParams.getContrast() >= 0 ? ((float) filterParams.getContrast()) / 100.0f : ((float) filterParams.getContrast()) / 140.0f;
        float sf = 1.0f + (((float) filterParams.getSat()) / 100.0f);
        float warm = ((float) filterParams.getWarm()) * 0.25f;
        float shadowLift = ((float) filterParams.getShadows()) * 0.55f;
        // Sharp is not part of this test, so a FilterParams with only sharpening skips this loop
        // and goes straight to the sharpening pass.
        if (!(filterParams.getBright() == 0 && filterParams.getContrast() == 0 && filterParams.getSat() == 0 && filterParams.getWarm() == 0 && filterParams.getShadows() == 0)) {
            int pixelCount = w * h;
            for (int i = 0; i < pixelCount; i++) {
                int c = pix[i];
                float r = (((float) ((c >> 16) & 255)) * bf) + brightOffset;
                float g = (((float) ((c >> 8) & 255)) * bf) + brightOffset;
                float b = (((float) (c & 255)) * bf) + brightOffset;
                if (shadowLift != 0.0f) {
                    // Lift dark tones, fading out towards luminance 140
                    float lum = b * 0.114f + (g * 0.587f + r * 0.299f);
                    if (lum < 140.0f) {
                        float weight = 1.0f - (Math.max(0.0f, lum) / 140.0f);
                        // The lift falls off with the square of the weight. Shadows 20 gives
                        // shadowLift 11, and a luminance of 70 gives weight 0.5 and a lift of
                        // 2.75.
                        float lift = shadowLift * weight * weight;
                        r += lift;
                        g += lift;
                        b += lift;
                    }
                }
                // Contrast goes through MiscUtils.scaleAround with centre 128 and factor 1+f.
                // Saturation below uses the same helper centred on the pixel's luma with factor
                // sf.
                float rOut = MiscUtils.scaleAround(r, 128.0f, 1.0f + f, 128.0f);
                float gOut = MiscUtils.scaleAround(g, 128.0f, 1.0f + f, 128.0f);
                float bOut = MiscUtils.scaleAround(b, 128.0f, 1.0f + f, 128.0f);
                if (sf != 1.0f) {
                    float luma = 0.114f * bOut + (0.587f * gOut + 0.299f * rOut);
                    rOut = MiscUtils.scaleAround(rOut, luma, sf, luma);
                    gOut = MiscUtils.scaleAround(gOut, luma, sf, luma);
                    bOut = MiscUtils.scaleAround(bOut, luma, sf, luma);
                }
                // Warmth raises red and lowers blue by the same amount (warm×0.25) before each
                // channel is clamped to 0..255; green is left unchanged.
                pix[i] = (c & -16777216) | (RangesKt.coerceIn((int) (rOut + warm), 0, 255) << 16) | (RangesKt.coerceIn((int) gOut, 0, 255) << 8) | RangesKt.coerceIn((int) (bOut - warm), 0, 255);
            }
        }
        // Images under 3 pixels on either side are skipped, because the 3×3 window needs at least
        // one interior pixel.
        if (filterParams.getSharp() != 0 && w >= 3 && h >= 3) {
            // Unsharp mask against the 3x3 mean of the unmodified pixels
            float amt = (((float) filterParams.getSharp()) / 100.0f) * 1.2f;
            // Neighbours are read from this snapshot, so pixels already sharpened do not feed into
            // later ones. The one-pixel border is never written and keeps its earlier value.
            int[] o = Arrays.copyOf(pix, pix.length);
            int y = 1;
            int len = h - 1;
            while (y < len) {
                int row = y * w;
                int rowEnd = w - 1;
                for (int x = 1; x < rowEnd; x++) {
                    int rs = 0;
                    int gs = 0;
                    int bs = 0;
                    for (int dy = -1; dy < 2; dy++) {
                        int rr = (dy * w) + row + x;
                        for (int dx = -1; dx < 2; dx++) {
                            int np = o[rr + dx];
                            rs += (np >> 16) & 255;
                            gs += (np >> 8) & 255;
                            bs += np & 255;
                        }
                    }
                    int idx = row + x;
                    int c = o[idx];
                    int red = c >> 16;
                    float rDiff = ((float) (red & 255)) - (rs / 9.0f);
                    // With sharp 20, amt is 0.24, so a channel of 150 with a neighbourhood mean of
                    // 130 becomes 150+20×0.24 = 154.8, truncated to 154.
                    pix[idx] = (c & -16777216) | (RangesKt.coerceIn((int) ((rDiff * amt) + ((float) (red & 255))), 0, 255) << 16) | (RangesKt.coerceIn((int) (((((float) ((c >> 8) & 255)) - (gs / 9.0f)) * amt) + ((float) ((c >> 8) & 255))), 0, 255) << 8) | RangesKt.coerceIn((int) (((((float) (c & 255)) - (bs / 9.0f)) * amt) + ((float) (c & 255))), 0, 255);
                }
                y++;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Weighted sum of the red, green and blue bytes using the Rec. 601 luma weights, giving 0..255
     * and ignoring alpha.
     */
    public static float luminance(int c) {
        return ((float) (c & 255)) * 0.114f + (((float) ((c >> 8) & 255)) * 0.587f + ((float) ((c >> 16) & 255)) * 0.299f);
    }

    // Makes pixels close to the colour at the start point transparent; returns the result and the number of changed pixels
    public static Pair floodSelect(Bitmap bitmap, int startX, int startY, int tol, boolean continuous) {
        // In the continuous fill, fy holds the stack height while neighbours are being pushed.
        int fy;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The start point is clamped into the image, so any coordinates select an existing pixel.
        int sx = RangesKt.coerceIn(startX, 0, w - 1);
        int sy = RangesKt.coerceIn(startY, 0, h - 1);
        int seed = pix[(sy * w) + sx];
        // A fully transparent seed returns a mutable ARGB_8888 copy and a count of 0, with nothing
        // selected.
        if (seed >>> 24 == 0) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            return new Pair(copy, 0);
        }
        int sr = (seed >> 16) & 255;
        int sg = (seed >> 8) & 255;
        int sb = seed & 255;
        // Tolerance is clamped to 0..100 and scaled to an RGB distance, and the hard limit is
        // always 28 above the soft one. For example, tol 10 gives soft 44.2 and hard 72.2.
        float soft = ((float) RangesKt.coerceIn(tol, 0, 100)) * 4.42f;
        float hard = 28.0f + soft;
        // Counts the pixels whose alpha applyEdgeAlpha actually lowered; it is passed by reference
        // so the helper can increment it.
        Ref.IntRef count = new Ref.IntRef();
        // In non-continuous mode every pixel in the image is tested, whether or not it is
        // connected to the seed.
        if (!continuous) {
            int i = 0;
            int length = pix.length;
            while (i < length) {
                float d = colorDistance(sr, sg, sb, pix[i]);
                if (d < hard) {
                    applyEdgeAlpha(pix, soft, hard, count, i, d);
                }
                i++;
            }
        } else {
            // Stack-based flood fill; only pixels within the soft distance spread to their neighbours
            boolean[] visited = new boolean[pix.length];
            // Each index is marked visited when it is pushed, so it is pushed at most once and a
            // stack the size of the image cannot overflow.
            int[] stack = new int[pix.length];
            int sp = 0 + 1;
            stack[0] = (sy * w) + sx;
            visited[(sy * w) + sx] = true;
            int sp2 = sp;
            while (sp2 > 0) {
                int sp3 = sp2 - 1;
                int cur = stack[sp3];
                float d = colorDistance(sr, sg, sb, pix[cur]);
                // Pixels that are already fully transparent stop the fill, except for the start
                // pixel itself.
                if (d < hard && ((pix[cur] >>> 24) != 0 || cur == (sy * w) + sx)) {
                    applyEdgeAlpha(pix, soft, hard, count, cur, d);
                    // Pixels between the soft and hard distances are faded but do not spread, so
                    // the fill ends at a soft edge.
                    if (d > soft) {
                        sp2 = sp3;
                    } else {
                        // Pushes the in-bounds, unvisited neighbours in the order left, right, up,
                        // down, reusing the popped slot. fy tracks the stack top between pushes,
                        // and sp2 receives the final height.
                        int x = cur % w;
                        int y = cur / w;
                        if (x > 0) {
                            int n = cur - 1;
                            if (!visited[n]) {
                                visited[n] = true;
                                stack[sp3] = n;
                                sp3++;
                            }
                        }
                        if (x < w - 1) {
                            int n = cur + 1;
                            if (!visited[n]) {
                                visited[n] = true;
                                fy = sp3 + 1;
                                stack[sp3] = n;
                            } else {
                                fy = sp3;
                            }
                        } else {
                            fy = sp3;
                        }
                        if (y > 0) {
                            int n = cur - w;
                            if (!visited[n]) {
                                visited[n] = true;
                                fy++;
                                stack[fy - 1] = n;
                            }
                        }
                        if (y < h - 1) {
                            int n = cur + w;
                            if (!visited[n]) {
                                visited[n] = true;
                                sp2 = fy + 1;
                                stack[fy] = n;
                            } else {
                                sp2 = fy;
                            }
                        } else {
                            sp2 = fy;
                        }
                    }
                } else {
                    sp2 = sp3;
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        // The result is marked as having alpha so the cleared pixels show as transparent. The Pair
        // holds the bitmap and the count as an Integer.
        out.setHasAlpha(true);
        return new Pair(out, Integer.valueOf(count.element));
    }

    // Fully clears pixels within the soft distance and fades alpha linearly up to the hard distance
    public static final void applyEdgeAlpha(int[] pix, float soft, float hard, Ref.IntRef count, int i, float d) {
        // The new alpha scales with where d lies between soft and hard: with soft 44.2, hard 72.2,
        // d 58.2 and alpha 255, it becomes 0.5×255, truncated to 127. Fully transparent pixels and
        // pixels whose alpha would not drop are left alone and not counted.
        int a = pix[i] >>> 24;
        if (a != 0) {
            int na = d <= soft ? 0 : RangesKt.coerceIn((int) ((d - soft) / (hard - soft) * a), 0, a);
            if (na < a) {
                pix[i] = (pix[i] & 16777215) | (na << 24);
                count.element++;
            }
        }
    }

    /**
     * Euclidean distance between the seed's RGB and the pixel's RGB, ignoring alpha, from 0 up to
     * about 441.7 for black against white.
     */
    public static final float colorDistance(int sr, int sg, int sb, int c) {
        float dr = (float) (((c >> 16) & 255) - sr);
        float dg = (float) (((c >> 8) & 255) - sg);
        float db = (float) ((c & 255) - sb);
        return (float) Math.sqrt((double) ((dr * dr) + (dg * dg) + (db * db)));
    }
}
