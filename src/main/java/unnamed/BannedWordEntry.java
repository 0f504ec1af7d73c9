package unnamed;

/**
 * One banned word of the get_chat_banned_words reply: the word and its type (word, root or
 * phrase). Gson fills it from the reply and from the copy cached in preferences (bw_json).
 */
public final class BannedWordEntry {
    private String word;
    private String type;

    public final String getWord() {
        return word;
    }

    public final String getType() {
        return type;
    }
}
