package unnamed;

/**
 * Software blur for screens below API 31 (no RenderEffect): one box-blur pass over ARGB pixels,
 * along rows (horizontal) or columns. Two passes, one each way, give a box blur of the image.
 */
public final class ScreenBlur {
    /** Half-width of the box; on the 1/6-scale copy it blurs about 24 screen pixels. */
    private static final int RADIUS = 4;

    private ScreenBlur() {
    }

    public static void blurPass(int[] pixels, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) line[i] = pixels[horizontal ? l * w + i : i * w + l];
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
