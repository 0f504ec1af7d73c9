/*
 * Value holder for three PDF viewer flags, defaulting to continuous scrolling on and reading and
 * night modes off. Equality, hash and text cover all three flags.
 */
package unnamed;

public final class PdfViewSettings {
    private boolean continuousScroll = true;
    private boolean readingMode = false;
    private boolean nightMode = false;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfViewSettings)) {
            return false;
        }
        PdfViewSettings pdfViewSettings = (PdfViewSettings) obj;
        if (this.continuousScroll != pdfViewSettings.continuousScroll) {
            return false;
        }
        if (this.readingMode != pdfViewSettings.readingMode) {
            return false;
        }
        return this.nightMode == pdfViewSettings.nightMode;
    }

    public final int hashCode() {
        // The `continuousScroll` hash times 31 is mixed with `readingMode` by `ViewHelper`, then
        // `nightMode`'s hash is added. `Boolean.hashCode` gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.nightMode) + ViewHelper.combineHash(Boolean.hashCode(this.continuousScroll) * 31, 31, this.readingMode);
    }

    public final String toString() {
        String str = "PdfViewSettings(continuousScroll=" + this.continuousScroll + ", readingMode=" + this.readingMode + ", nightMode=";
        // Appends the night-mode flag and then the closing parenthesis to complete the text.
        return ViewHelper.appendBoolean(new StringBuilder(str), this.nightMode, ")");
    }
}
