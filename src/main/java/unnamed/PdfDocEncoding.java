/*
 * Builds both lookup tables once in the static initializer and never changes them afterwards.
 * Codes outside three excluded ranges map to the character with the same value. The excluded codes
 * are then assigned one by one through register, which writes both directions at once.
 */
package unnamed;

import java.util.HashMap;

/**
 * Maps PDFDocEncoding byte values to characters and back.
 */
public abstract class PdfDocEncoding {
    public static final int[] byteToChar = new int[256];
    public static final HashMap charToByte = new HashMap(256);

    static {
        for (int i = 0; i < 256; i++) {
            // The skipped codes are 24–31, 127–160 and 173. All of them except 173 are registered
            // below; 173 is left out, so byteToChar[173] stays 0 and charToByte has no entry for
            // it.
            if (((i > 23 && i < 32) || ((i > 126 && i < 161) || i == 173))) {
            } else {
                register((char) i, i);
            }
        }
        register('\u02d8', 24);
        register('\u02c7', 25);
        register('\u02c6', 26);
        register('\u02d9', 27);
        register('\u02dd', 28);
        register('\u02db', 29);
        register('\u02da', 30);
        register('\u02dc', 31);
        register((char) 65533, 127);
        register('\u2022', 128);
        register('\u2020', 129);
        register('\u2021', 130);
        register('\u2026', 131);
        register('\u2014', 132);
        register('\u2013', 133);
        register('\u0192', 134);
        register('\u2044', 135);
        register('\u2039', 136);
        register('\u203a', 137);
        register('\u2212', 138);
        register('\u2030', 139);
        register('\u201e', 140);
        register('\u201c', 141);
        register('\u201d', 142);
        register('\u2018', 143);
        register('\u2019', 144);
        register('\u201a', 145);
        register('\u2122', 146);
        register('\ufb01', 147);
        register('\ufb02', 148);
        register('\u0141', 149);
        register('\u0152', 150);
        register('\u0160', 151);
        register('\u0178', 152);
        register('\u017d', 153);
        register('\u0131', 154);
        register('\u0142', 155);
        register('\u0153', 156);
        register('\u0161', 157);
        register('\u017e', 158);
        // Code 127 also maps to U+FFFD, so in the reverse map U+FFFD ends up pointing to 159, the
        // later put.
        register('\ufffd', 159);
        register('\u20ac', 160);
    }

    public static final void register(char c, int i) {
        byteToChar[i] = c;
        charToByte.put(Character.valueOf(c), Integer.valueOf(i));
    }
}
