package unnamed;

/** The emoji set of the emoji library, which EmojiUtils.EmojiSetProvider wraps and filters. */
public interface EmojiSource extends EmojiProvider {
}
