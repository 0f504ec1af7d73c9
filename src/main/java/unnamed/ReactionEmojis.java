/*
 * Builds reaction views that show an emoji as text with an optional downloaded image on top.
 * toCodeName turns the emoji into a file name, taken either from a fixed table of known emojis or
 * from its hex code points. createReactionView uses that name to request a PNG from the backend's
 * reactions folder through Glide. The missing map stores a timestamp per code name, and while an
 * entry is younger than MISS_TTL_MS no image load is attempted. The image view starts hidden, and
 * the load listener receives it, the text view and the code name.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class ReactionEmojis {
    private static final String DIR = "uploads/reactions/";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
     */
    private static final long MISS_TTL_MS = 3600000L;
    public static final ReactionEmojis INSTANCE = new ReactionEmojis();
    /**
     * Holds epoch-millisecond times keyed by code name, checked against MISS_TTL_MS. It is shared
     * static state, also reachable through getMissing.
     */
    private static final HashMap<String, Long> missing = new HashMap<>();
    /**
     * Lookup is by exact string match; any emoji not found falls through to the hex form in
     * toCodeName.
     */
    private static final Map<String, String> codes;

    static {
        codes = kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair("\ud83d\udc4d", "thumbs_up"), new Pair("\u2764\ufe0f", "heart"), new Pair("\ud83d\ude02", "laugh"), new Pair("\ud83d\ude2e", "wow"), new Pair("\ud83d\ude22", "sad"), new Pair("\ud83d\ude4f", "pray"), new Pair("\ud83d\udd25", "fire"), new Pair("\ud83c\udf89", "party"), new Pair("\ud83d\udc4f", "clap"), new Pair("\ud83d\udcaf", "hundred"), new Pair("\ud83d\ude0d", "heart_eyes"), new Pair("\ud83e\udd70", "smiling_hearts"), new Pair("\ud83d\ude0a", "blush"), new Pair("\ud83d\ude05", "sweat_smile"), new Pair("\ud83d\ude09", "wink"), new Pair("\ud83d\ude0e", "cool"), new Pair("\ud83e\udd14", "thinking"), new Pair("\ud83d\ude34", "sleepy"), new Pair("\ud83d\ude21", "angry"), new Pair("\ud83d\udc4c", "ok"), new Pair("\u270c\ufe0f", "victory"), new Pair("\ud83e\udd1d", "handshake"), new Pair("\ud83d\udcaa", "muscle"), new Pair("\ud83d\ude4c", "raised"), new Pair("\ud83c\udf39", "rose"), new Pair("\u2b50", "star"), new Pair("\u2705", "check"), new Pair("\u274c", "cross"), new Pair("\u2757", "exclaim"), new Pair("\u2753", "question"), new Pair("\ud83d\udc94", "broken_heart"), new Pair("\ud83d\ude2d", "cry"), new Pair("\ud83d\ude31", "scream"), new Pair("\ud83e\udd2c", "cursing"), new Pair("\ud83e\udd73", "partying"), new Pair("\ud83d\ude07", "angel"), new Pair("\ud83e\udd17", "hug"), new Pair("\ud83d\ude10", "neutral"), new Pair("\ud83d\ude44", "eyeroll"), new Pair("\ud83d\ude0f", "smirk"), new Pair("\ud83e\udd29", "star_eyes"), new Pair("\ud83d\ude24", "huff"), new Pair("\ud83d\udc90", "bouquet"), new Pair("\u2600\ufe0f", "sun"), new Pair("\ud83c\udf19", "moon"), new Pair("\ud83d\udca7", "drop"), new Pair("\u26a1", "bolt"), new Pair("\ud83c\udfc6", "trophy")});
    }

    private ReactionEmojis() {
    }

    public static final HashMap getMissing() {
        return missing;
    }

    public static String toCodeName(String emoji) {
        // A null emoji throws a NullPointerException here.
        emoji.getClass();
        String code = codes.get(emoji);
        if (code != null) {
            return code;
        }
        // Unknown emoji: join its code points, skipping the variation selector U+FE0F.
        int[] array = emoji.codePoints().toArray();
        array.getClass();
        ArrayList codePoints = new ArrayList();
        for (int i : array) {
            if (i != 65039) {
                codePoints.add(Integer.valueOf(i));
            }
        }
        // Each code point as lower-case hex, e.g. 1f44d.
        kotlin.jvm.functions.Function1<Object, CharSequence> toHex = cp -> Integer.toHexString((Integer) cp);
        // Joins with the separator "_", an empty prefix and postfix, and limit -1, so nothing is
        // truncated. For example, code points 1f44d and 1f3fb give 1f44d_1f3fb.
        return CollectionsKt.joinToString(codePoints, "_", "", "", -1, "...", toHex);
    }

    public static FrameLayout createReactionView(float textSize, int sizeDp, Context context, String emoji) {
        boolean shouldLoad;
        emoji.getClass();
        // Converts sizeDp from dp to pixels; 24 dp at density 2.0 gives 48 px.
        int sizePx = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        FrameLayout frameLayout = new FrameLayout(context);
        EmojiTextView emojiTextView = new EmojiTextView(context, (AttributeSet) null);
        emojiTextView.setText(emoji);
        emojiTextView.setTextSize(textSize);
        emojiTextView.setGravity(Gravity.CENTER);
        frameLayout.addView(emojiTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        String codeName = toCodeName(emoji);
        Long l = missing.get(codeName);
        // An entry counts only within the TTL. An entry recorded 30 minutes ago gives 1,800,000 <
        // 3,600,000, so no load happens. With no entry, or one an hour old or older, the image is
        // requested again.
        if (l == null || System.currentTimeMillis() - l.longValue() >= MISS_TTL_MS) {
            shouldLoad = true;
        } else {
            shouldLoad = false;
        }
        // After a recent miss, only the text view is returned and no image view is added.
        if (!shouldLoad) {
            return frameLayout;
        }
        ImageView imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is a centred sizePx square over the text, and it stays GONE until something
        // makes it visible.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
        // The base address comes from a system property with a built-in default, followed by the
        // reactions folder, the code name and .png. Disk caching covers both source and
        // transformed images.
        BaseRequestOptions options = (RequestBuilder) Glide.with(context).load(System.getProperty("resalaty.backend", "https://app.example/") + "uploads/reactions/" + toCodeName(emoji) + ".png").diskCacheStrategy(DiskCacheStrategy.ALL);
        // Requests the bitmap at twice the view size; a 48 px view loads at 96 px, and FIT_CENTER
        // scales it into the view.
        int requestSize = sizePx * 2;
        ((RequestBuilder) options.override(requestSize, requestSize)).listener(new EmojiImageLoadListener(codeName, imageView, emojiTextView)).into(imageView);
        return frameLayout;
    }
}
