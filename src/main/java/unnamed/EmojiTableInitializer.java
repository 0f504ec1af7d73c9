package unnamed;

import com.welvilin.resalaty.EmojiUtils;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Builds EmojiUtils's lazy tables: kind 0 the rank of the flags listed first in the flag
 * category, kind 1 the stripped forms of every emoji of the installed set, kind 2 the installed
 * emoji by stripped form.
 */
public final class EmojiTableInitializer implements Function0<Object> {
    /**
     * Flags ranked first, by ISO country code: Syria, then the other Arab League states (order
     * after Syria is a guess).
     */
    private static final String[] FIRST_FLAGS = {"SY", "PS", "LB", "JO", "IQ", "SA", "EG", "AE", "KW", "QA",
            "BH", "OM", "YE", "LY", "TN", "DZ", "MA", "SD", "MR", "SO", "DJ", "KM"};

    public final int kind;

    public EmojiTableInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                HashMap<String, Integer> order = new HashMap<>();
                for (int i = 0; i < FIRST_FLAGS.length; i++) {
                    String code = FIRST_FLAGS[i];
                    // Regional indicator letters start at U+1F1E6 for "A".
                    order.put(EmojiUtils.fromCodePoints(0x1F1E6 + code.charAt(0) - 'A', 0x1F1E6 + code.charAt(1) - 'A'), i);
                }
                return order;
            }
            case 1:
                return EmojiUtils.collectNormalizedEmojis();
            default:
                return EmojiUtils.buildEmojiLookup();
        }
    }
}
