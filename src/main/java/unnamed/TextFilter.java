package unnamed;

public interface TextFilter {

    Object getItem();

    boolean matches(CharSequence text, int start, int end, androidx.emoji2.text.EmojiMetadata spans);

}
