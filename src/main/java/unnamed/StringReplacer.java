package unnamed;

/**
 * Plain text replacement: every occurrence of the old text in a string becomes the new text (no
 * regular expressions). MaterialsUploadCallback uses it to take the "ملفات: " prefix off a title.
 */
public final class StringReplacer {
    private StringReplacer() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
