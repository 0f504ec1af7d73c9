package unnamed;

/**
 * Settings of EmojiSegmenter: the Emoji version its tables follow (EmojiUtils adds the Emoji 16
 * set to the library's).
 */
public final class SegmenterConfig {
    public static final int version = 16;

    private SegmenterConfig() {
    }
}
