package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Small one-argument lambdas of the app, picked by kind:
 * 5 an IME clip URI as text; 8 keeps chat messages carrying an image; 9 a message's attachment
 * path (null skips it); 10 a path made absolute against the server base (local paths skipped);
 * 11, 12, 19 and 22 callbacks whose result is not used; 25 a PDF text line (a list of words)
 * joined with spaces.
 */
public final class ValueMapper implements Function1 {
    private final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    /** Same as invoke; used where the mapper drives a generated sequence. */
    public final Object apply(Object value) {
        return invoke(value);
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 5:
                return String.valueOf(value);
            case 8: {
                ChatMessageData m = (ChatMessageData) value;
                return "image".equals(com.welvilin.resalaty.MediaHelper.mediaTypeOf(m));
            }
            case 9:
                return ((ChatMessageData) value).getAttachmentPath();
            case 10: {
                String url = (String) value;
                if (url == null || url.startsWith("/") || url.startsWith("file:")) {
                    return null;
                }
                if (url.startsWith("http")) {
                    return url;
                }
                return System.getProperty("resalaty.backend", "https://server.example/")
                        + StringsKt.trimStart(url, new char[]{'/'});
            }
            case 25: {
                List<?> words = (List<?>) value;
                return CollectionsKt.joinToString(words, " ", "", "", -1, "...",
                        (Function1<Object, String>) w -> ((PlaceItem) w).getText());
            }
            default:
                // 11, 12, 19, 22: result callbacks with nothing further to do
                return Unit.INSTANCE;
        }
    }
}
