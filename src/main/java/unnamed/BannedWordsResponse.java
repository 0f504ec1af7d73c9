package unnamed;

/**
 * Reply to get_chat_banned_words. words is the list, version its version; code 1 means the
 * version sent is current, so the stored list stays.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class BannedWordsResponse {
    private String status;
    private String message;
    private int code;
    private String version;
    private java.util.List<BannedWordEntry> words;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getCode() {
        return code;
    }

    public final String getVersion() {
        return version;
    }

    public final java.util.List<BannedWordEntry> getWords() {
        return words;
    }
}
