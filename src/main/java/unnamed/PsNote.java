package unnamed;

/**
 * One teacher's remark on a progress statement (an entry of its "notes" list): who wrote it and
 * the text; either may be missing.
 */
public final class PsNote {
    private String author;
    private String text;

    public final String getAuthor() {
        return author;
    }

    public final String getText() {
        return text;
    }
}
