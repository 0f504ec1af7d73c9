/*
 * Produces one value per call, picked by the integer kind given to the constructor, through
 * Kotlin's no-argument Function0 interface. invoke switches on kind and does one of three things:
 * runs a side effect and returns the Unit marker, builds a new object, or hands off to a factory
 * in another class. The instance holds nothing but kind. The two expensive cases are the
 * keyword-to-emoji table (10) and the synthesized chime (11), and both rebuild everything from
 * scratch on every call. A caller that needs either one often should keep the returned value.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.welvilin.resalaty.AnimatorValues;
import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.EmojiUtils;

import java.text.BreakIterator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Chooses what get2 produces from kind. Each call builds a fresh object (spans, Paint, maps, PCM
 * buffer), so callers may change what they get. Any kind without a case of its own returns the
 * Unit.INSTANCE marker.
 */
public final class DispatchSupplier implements Function0 {
    /**
     * Selects the branch invoke takes. It is final and set only in the constructor, so a given
     * instance always yields the same kind of result.
     */
    public final int kind;

    /**
     * Any int is accepted. Values with no case fall to the default branch and return Unit instead
     * of failing.
     */
    public DispatchSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Returns Object because the branches produce unrelated types (Unit, String, spans, Paint,
     * Map, short[], Boolean and factory results), so callers must know which kind they built and
     * cast to match.
     */
    @Override
    public final Object invoke() {
        // The shared marker for branches that have nothing to produce. Comparing a result against
        // Unit.INSTANCE tells a caller that no real value came back.
        Unit unit = Unit.INSTANCE;
        // Cases are independent and each one returns directly, so there is no fall-through between
        // them.
        switch (kind) {
            // Cases 0 and 1 have the same effect: both switch animator values on through the
            // static setter and return Unit. The effect is global, not tied to this instance.
            case 0:
                AnimatorValues.setEnabled(true);
                return unit;
            case 1:
                AnimatorValues.setEnabled(true);
                return unit;
            case 2:
                // A new SimpleDateFormat is made per call because the class is not thread-safe.
                // Locale.ENGLISH keeps the digits and fields in a fixed form no matter what the
                // device locale is. The actual formatting of the current time is done by
                // TimeFormatter.formatNow.
                return TimeFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
            case 3:
                // Date of one day ago
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .format(new Date(System.currentTimeMillis() - 86400000L));
            case 4:
                return unit;
            // Each span case returns a new instance. This matters because a span object already
            // attached to a Spannable moves when it is set again, rather than being copied.
            case 5:
                return new UnderlineSpan();
            case 6:
                return new StyleSpan(Typeface.BOLD);
            case 7:
                return new StyleSpan(Typeface.ITALIC);
            case 8:
                return new StrikethroughSpan();
            case 9:
                // Sets the font family by name only; the style and size of the surrounding text
                // stay as they are.
                return new TypefaceSpan("monospace");
            // The table is built in three passes, each producing a new LinkedHashMap: normalize
            // the keys, split each value into graphemes and filter them, then drop keys whose
            // filtered list is empty. Insertion order is kept throughout, so the result follows
            // the order of the pairs below.
            case 10: {
                // Keyword -> emoji suggestions; keys are normalized and values split into graphemes
                Pair[] entries = {
                        new Pair("\u0636\u062d\u0643", "\ud83d\ude02\ud83e\udd23\ud83d\ude06\ud83d\ude04"),
                        new Pair("\u0647\u0647\u0647\u0647", "\ud83d\ude02\ud83e\udd23\ud83d\ude06"),
                        new Pair("\u0647\u0647\u0647", "\ud83d\ude02\ud83e\udd23"),
                        new Pair("\u0647\u0647", "\ud83d\ude05"),
                        new Pair("\u0645\u0636\u062d\u0643", "\ud83d\ude02\ud83e\udd23"),
                        new Pair("\u0646\u0643\u062a\u0647", "\ud83d\ude02\ud83e\udd23\ud83c\udfad"),
                        new Pair("\u0646\u0643\u062a\u0629", "\ud83d\ude02\ud83e\udd23\ud83c\udfad"),
                        new Pair("\u0641\u0631\u062d\u0627\u0646", "\ud83d\ude04\ud83d\ude01\ud83e\udd73"),
                        new Pair("\u0645\u0628\u0633\u0648\u0637", "\ud83d\ude04\ud83d\ude01\ud83d\ude0a"),
                        new Pair("\u0633\u0639\u064a\u062f", "\ud83d\ude0a\ud83d\ude04"),
                        new Pair("\u0641\u0631\u062d", "\ud83d\ude04\ud83e\udd73"),
                        new Pair("\u0627\u0628\u062a\u0633\u0627\u0645\u0647", "\ud83d\ude0a\ud83d\ude42"),
                        new Pair("\u062d\u0632\u064a\u0646", "\ud83d\ude22\ud83d\ude14\ud83d\ude1e"),
                        new Pair("\u0632\u0639\u0644\u0627\u0646", "\ud83d\ude14\ud83d\ude22\ud83d\ude20"),
                        new Pair("\u0628\u0643\u064a", "\ud83d\ude2d\ud83d\ude22"),
                        new Pair("\u0627\u0628\u0643\u064a", "\ud83d\ude2d\ud83d\ude22"),
                        new Pair("\u062e\u0627\u064a\u0641", "\ud83d\ude28\ud83d\ude30"),
                        new Pair("\u062e\u0648\u0641", "\ud83d\ude28\ud83d\ude31"),
                        new Pair("\u0645\u0639\u0635\u0628", "\ud83d\ude20\ud83d\ude21"),
                        new Pair("\u063a\u0636\u0628\u0627\u0646", "\ud83d\ude20\ud83d\ude21"),
                        new Pair("\u0632\u0647\u0642\u0627\u0646", "\ud83d\ude12\ud83d\ude11"),
                        new Pair("\u0645\u0644\u0644", "\ud83d\ude34\ud83d\ude11"),
                        new Pair("\u062a\u0639\u0628\u0627\u0646", "\ud83d\ude29\ud83d\ude2b\ud83e\udd71"),
                        new Pair("\u0646\u0639\u0633\u0627\u0646", "\ud83d\ude34\ud83e\udd71"),
                        new Pair("\u0646\u0648\u0645", "\ud83d\ude34\ud83d\udecc"),
                        new Pair("\u0645\u0635\u062f\u0648\u0645", "\ud83d\ude31\ud83d\ude33"),
                        new Pair("\u0645\u0633\u062a\u063a\u0631\u0628", "\ud83d\ude2e\ud83e\udd28"),
                        new Pair("\u0645\u062d\u0631\u062c", "\ud83d\ude33\ud83d\ude48"),
                        new Pair("\u062e\u062c\u0644\u0627\u0646", "\ud83d\ude33\u263a\ufe0f"),
                        new Pair("\u062d\u0628", "\u2764\ufe0f\ud83d\ude0d\ud83e\udd70"),
                        new Pair("\u0628\u062d\u0628\u0643", "\u2764\ufe0f\ud83e\udd70\ud83d\ude18"),
                        new Pair("\u0627\u062d\u0628\u0643", "\u2764\ufe0f\ud83e\udd70\ud83d\ude18"),
                        new Pair("\u0642\u0644\u0628", "\u2764\ufe0f\ud83d\udc96"),
                        new Pair("love", "\u2764\ufe0f\ud83d\ude0d\ud83e\udd70"),
                        new Pair("\u062d\u0644\u0648", "\ud83d\ude0d\ud83e\udd29\u2728"),
                        new Pair("\u0631\u0627\u0626\u0639", "\ud83e\udd29\ud83d\udc4f\u2728"),
                        new Pair("\u0631\u0648\u0639\u0647", "\ud83e\udd29\ud83d\ude0d\u2728"),
                        new Pair("\u0643\u0648\u0644", "\ud83d\ude0e"),
                        new Pair("\u0628\u0641\u0643\u0631", "\ud83e\udd14\ud83d\udcad"),
                        new Pair("\u0627\u0641\u0643\u0631", "\ud83e\udd14\ud83d\udcad"),
                        new Pair("\u0641\u0643\u0631\u0647", "\ud83d\udca1\ud83e\udde0"),
                        new Pair("\u0641\u0643\u0631\u0629", "\ud83d\udca1\ud83e\udde0"),
                        new Pair("\u0633\u0624\u0627\u0644", "\u2753\ud83e\udd14"),
                        new Pair("\u0644\u064a\u0634", "\ud83e\udd14\u2753"),
                        new Pair("\u0645\u0627 \u0641\u0647\u0645\u062a", "\ud83e\udd14\u2753"),
                        new Pair("\u0645\u0631\u062d\u0628\u0627", "\ud83d\udc4b\ud83d\ude0a"),
                        new Pair("\u0627\u0647\u0644\u0627", "\ud83d\udc4b\ud83d\ude0a"),
                        new Pair("\u0647\u0644\u0627", "\ud83d\udc4b"),
                        new Pair("\u0633\u0644\u0627\u0645", "\ud83d\udc4b\u270c\ufe0f"),
                        new Pair("\u0628\u0627\u064a", "\ud83d\udc4b"),
                        new Pair("\u0635\u0628\u0627\u062d", "\u2600\ufe0f\ud83c\udf1e"),
                        new Pair("\u0645\u0633\u0627\u0621", "\ud83c\udf19\u2728"),
                        new Pair("\u062a\u0635\u0628\u062d", "\ud83c\udf19\ud83d\ude34"),
                        new Pair("\u0634\u0643\u0631\u0627", "\ud83d\ude4f\ud83d\ude0a"),
                        new Pair("\u0634\u0643\u0631\u064b\u0627", "\ud83d\ude4f\ud83d\ude0a"),
                        new Pair("\u0645\u0634\u0643\u0648\u0631", "\ud83d\ude4f\u2764\ufe0f"),
                        new Pair("\u064a\u0633\u0644\u0645\u0648", "\ud83d\ude4f\u2764\ufe0f"),
                        new Pair("\u062a\u0633\u0644\u0645", "\ud83d\ude4f\u2764\ufe0f"),
                        new Pair("\u0639\u0641\u0648\u0627", "\ud83d\ude0a\ud83c\udf39"),
                        new Pair("\u0627\u0633\u0641", "\ud83d\ude4f\ud83d\ude14"),
                        new Pair("\u0622\u0633\u0641", "\ud83d\ude4f\ud83d\ude14"),
                        new Pair("\u0645\u0628\u0631\u0648\u0643", "\ud83c\udf89\ud83e\udd73\ud83d\udc4f"),
                        new Pair("\u0627\u0644\u0641 \u0645\u0628\u0631\u0648\u0643", "\ud83c\udf89\ud83e\udd73"),
                        new Pair("\u0639\u0642\u0628\u0627\u0644", "\ud83e\udd32\ud83c\udf89"),
                        new Pair("\u0628\u0631\u0627\u0641\u0648", "\ud83d\udc4f\ud83d\udc4f\ud83c\udf89"),
                        new Pair("\u0645\u0645\u062a\u0627\u0632", "\ud83d\udcaf\ud83d\udc4f\ud83c\udf1f"),
                        new Pair("\u0627\u062d\u0633\u0646\u062a", "\ud83d\udc4f\ud83c\udf1f"),
                        new Pair("\u062a\u0645\u0627\u0645", "\ud83d\udc4c\u2705"),
                        new Pair("\u0627\u0648\u0643\u064a", "\ud83d\udc4c"),
                        new Pair("ok", "\ud83d\udc4c\u2705"),
                        new Pair("\u0645\u0648\u0627\u0641\u0642", "\ud83d\udc4d\u2705"),
                        new Pair("\u0644\u0627", "\u274c\ud83d\ude45"),
                        new Pair("\u0646\u0639\u0645", "\u2705\ud83d\udc4d"),
                        new Pair("\u0627\u064a", "\ud83d\udc4d"),
                        new Pair("\u0627\u064a\u0648\u0647", "\ud83d\udc4d\u2705"),
                        new Pair("\u0627\u0646\u0634\u0627\u0644\u0644\u0647", "\ud83e\udd32"),
                        new Pair("\u0627\u0646 \u0634\u0627\u0621 \u0627\u0644\u0644\u0647", "\ud83e\udd32"),
                        new Pair("\u0627\u0644\u062d\u0645\u062f\u0644\u0644\u0647", "\ud83e\udd32\ud83d\ude4f"),
                        new Pair("\u064a\u0627\u0631\u0628", "\ud83e\udd32\ud83d\ude4f"),
                        new Pair("\u062f\u0631\u0627\u0633\u0647", "\ud83d\udcda\u270f\ufe0f\ud83e\udde0"),
                        new Pair("\u062f\u0631\u0627\u0633\u0629", "\ud83d\udcda\u270f\ufe0f\ud83e\udde0"),
                        new Pair("\u0627\u062f\u0631\u0633", "\ud83d\udcda\u270f\ufe0f"),
                        new Pair("\u062f\u0631\u0633", "\ud83d\udcd6\ud83d\udcda"),
                        new Pair("\u0643\u062a\u0627\u0628", "\ud83d\udcda\ud83d\udcd6"),
                        new Pair("\u062f\u0641\u062a\u0631", "\ud83d\udcd3\ud83d\udcd2"),
                        new Pair("\u0642\u0644\u0645", "\u270f\ufe0f\ud83d\udd8a\ufe0f"),
                        new Pair("\u0645\u0643\u062a\u0628\u0647", "\ud83d\udcda\ud83c\udfdb\ufe0f"),
                        new Pair("\u0627\u0645\u062a\u062d\u0627\u0646", "\ud83d\udcdd\ud83d\ude30\u270d\ufe0f"),
                        new Pair("\u0627\u062e\u062a\u0628\u0627\u0631", "\ud83d\udcdd\u2705"),
                        new Pair("\u0641\u062d\u0635", "\ud83d\udcdd"),
                        new Pair("\u0639\u0644\u0627\u0645\u0647", "\ud83d\udcaf\ud83d\udcca"),
                        new Pair("\u0639\u0644\u0627\u0645\u0629", "\ud83d\udcaf\ud83d\udcca"),
                        new Pair("\u0646\u062a\u064a\u062c\u0647", "\ud83d\udcca\ud83c\udfaf"),
                        new Pair("\u0646\u062a\u064a\u062c\u0629", "\ud83d\udcca\ud83c\udfaf"),
                        new Pair("\u0646\u062c\u062d\u062a", "\ud83c\udf89\u2705\ud83e\udd73"),
                        new Pair("\u0646\u062c\u0627\u062d", "\ud83c\udf89\ud83c\udfc6"),
                        new Pair("\u0631\u0633\u0628\u062a", "\ud83d\ude22\u274c"),
                        new Pair("\u0648\u0627\u062c\u0628", "\ud83d\udcdd\ud83d\udcda"),
                        new Pair("\u0648\u0638\u064a\u0641\u0647", "\ud83d\udcdd\ud83d\udcda"),
                        new Pair("\u0645\u0630\u0627\u0643\u0631\u0647", "\ud83d\udcda\ud83e\udde0"),
                        new Pair("\u0645\u0631\u0627\u062c\u0639\u0647", "\ud83d\udd01\ud83d\udcda"),
                        new Pair("\u0645\u0644\u062e\u0635", "\ud83d\udcdd\ud83d\udccb"),
                        new Pair("\u062d\u0641\u0638", "\ud83e\udde0\ud83d\udcdd"),
                        new Pair("\u0627\u0646\u062a\u0628\u0647", "\u26a0\ufe0f\ud83d\udc40"),
                        new Pair("\u0645\u0647\u0645", "\u26a0\ufe0f\ud83d\udccc\u2757"),
                        new Pair("\u0645\u062f\u0631\u0633\u0647", "\ud83c\udfeb\ud83c\udf92"),
                        new Pair("\u0645\u0639\u0647\u062f", "\ud83c\udfeb"),
                        new Pair("\u0635\u0641", "\ud83c\udfeb\ud83d\udc69\u200d\ud83c\udfeb"),
                        new Pair("\u0627\u0633\u062a\u0627\u0630", "\ud83d\udc68\u200d\ud83c\udfeb\ud83d\udcda"),
                        new Pair("\u0623\u0633\u062a\u0627\u0630", "\ud83d\udc68\u200d\ud83c\udfeb\ud83d\udcda"),
                        new Pair("\u0645\u0639\u0644\u0645", "\ud83d\udc68\u200d\ud83c\udfeb"),
                        new Pair("\u0622\u0646\u0633\u0647", "\ud83d\udc69\u200d\ud83c\udfeb"),
                        new Pair("\u0637\u0627\u0644\u0628", "\ud83e\uddd1\u200d\ud83c\udf93\ud83c\udf92"),
                        new Pair("\u062c\u0627\u0645\u0639\u0647", "\ud83c\udf93\ud83c\udfdb\ufe0f"),
                        new Pair("\u062a\u062e\u0631\u062c", "\ud83c\udf93\ud83c\udf89"),
                        new Pair("\u0631\u064a\u0627\u0636\u064a\u0627\u062a", "\u2797\ud83d\udcd0\ud83d\udd22"),
                        new Pair("\u062d\u0633\u0627\u0628", "\ud83d\udd22\u2795"),
                        new Pair("\u0647\u0646\u062f\u0633\u0647", "\ud83d\udcd0\ud83d\udccf"),
                        new Pair("\u0641\u064a\u0632\u064a\u0627\u0621", "\u269b\ufe0f\ud83e\uddf2"),
                        new Pair("\u0643\u064a\u0645\u064a\u0627\u0621", "\u2697\ufe0f\ud83e\uddea"),
                        new Pair("\u0627\u062d\u064a\u0627\u0621", "\ud83e\uddec\ud83c\udf3f"),
                        new Pair("\u0639\u0644\u0648\u0645", "\ud83d\udd2c\ud83e\uddea"),
                        new Pair("\u0639\u0631\u0628\u064a", "\ud83d\udcd6\u270d\ufe0f"),
                        new Pair("\u0627\u0646\u0643\u0644\u064a\u0632\u064a",
                                "\ud83d\udd24\ud83c\uddec\ud83c\udde7"),
                        new Pair("\u0641\u0631\u0646\u0633\u064a", "\ud83c\uddeb\ud83c\uddf7"),
                        new Pair("\u062a\u0627\u0631\u064a\u062e", "\ud83d\udcdc\ud83c\udfdb\ufe0f"),
                        new Pair("\u062c\u063a\u0631\u0627\u0641\u064a\u0627", "\ud83c\udf0d\ud83d\uddfa\ufe0f"),
                        new Pair("\u062d\u0627\u0633\u0648\u0628", "\ud83d\udcbb"),
                        new Pair("\u0643\u0645\u0628\u064a\u0648\u062a\u0631", "\ud83d\udcbb"),
                        new Pair("\u0628\u0631\u0645\u062c\u0647", "\ud83d\udcbb\ud83d\udc68\u200d\ud83d\udcbb"),
                        new Pair("\u0645\u0648\u0628\u0627\u064a\u0644", "\ud83d\udcf1"),
                        new Pair("\u062a\u0644\u0641\u0648\u0646", "\ud83d\udcf1\ud83d\udcde"),
                        new Pair("\u0627\u062a\u0635\u0644", "\ud83d\udcde"),
                        new Pair("\u0631\u0633\u0627\u0644\u0647", "\u2709\ufe0f\ud83d\udcac"),
                        new Pair("\u0635\u0648\u0631\u0647", "\ud83d\udcf7\ud83d\uddbc\ufe0f"),
                        new Pair("\u0641\u064a\u062f\u064a\u0648", "\ud83c\udfac\ud83d\udcf9"),
                        new Pair("\u0648\u0642\u062a", "\u23f0\u231b"),
                        new Pair("\u0633\u0627\u0639\u0647", "\u23f0\ud83d\udd50"),
                        new Pair("\u0628\u0643\u0631\u0627", "\ud83d\udcc5\u27a1\ufe0f"),
                        new Pair("\u0627\u0644\u064a\u0648\u0645", "\ud83d\udcc5"),
                        new Pair("\u0647\u0644\u0642", "\u23f1\ufe0f"),
                        new Pair("\u0628\u0633\u0631\u0639\u0647", "\u26a1\ud83c\udfc3"),
                        new Pair("\u0645\u062a\u0623\u062e\u0631", "\u23f0\ud83d\ude2c"),
                        new Pair("\u0627\u0646\u062a\u0638\u0631", "\u23f3"),
                        new Pair("\u062e\u0644\u0635\u062a", "\u2705\ud83c\udf89"),
                        new Pair("\u0628\u0644\u0634\u062a", "\ud83d\ude80"),
                        new Pair("\u062a\u0631\u0643\u064a\u0632", "\ud83c\udfaf\ud83e\udde0"),
                        new Pair("\u0647\u062f\u0641", "\ud83c\udfaf"),
                        new Pair("\u0642\u0648\u0647", "\ud83d\udcaa\ud83d\udd25"),
                        new Pair("\u0642\u0648\u064a", "\ud83d\udcaa"),
                        new Pair("\u0646\u0627\u0631", "\ud83d\udd25"),
                        new Pair("\u0641\u0627\u064a\u0631", "\ud83d\udd25"),
                        new Pair("\u062d\u0645\u0627\u0633", "\ud83d\udd25\ud83d\ude80"),
                        new Pair("\u062a\u062d\u062f\u064a", "\ud83c\udfc6\ud83d\udcaa"),
                        new Pair("\u0641\u0648\u0632", "\ud83c\udfc6\ud83e\udd47"),
                        new Pair("\u0627\u0648\u0644", "\ud83e\udd47"),
                        new Pair("\u0646\u062c\u0645\u0647", "\u2b50\ud83c\udf1f"),
                        new Pair("\u0645\u0634\u0643\u0644\u0647", "\ud83d\ude2c\u26a0\ufe0f"),
                        new Pair("\u0635\u0639\u0628", "\ud83d\ude13\ud83e\uddd7"),
                        new Pair("\u0633\u0647\u0644", "\ud83d\ude0e\ud83d\udc4c"),
                        new Pair("\u0641\u0647\u0645\u062a", "\ud83d\udca1\u2705"),
                        new Pair("\u0635\u062d", "\u2705"),
                        new Pair("\u063a\u0644\u0637", "\u274c"),
                        new Pair("\u0627\u0646\u062a\u0628\u0647\u0648", "\u26a0\ufe0f"),
                        new Pair("\u0631\u0643\u0632", "\ud83c\udfaf"),
                        new Pair("\u0627\u0643\u0644", "\ud83c\udf7d\ufe0f\ud83d\ude0b"),
                        new Pair("\u062c\u0648\u0639\u0627\u0646", "\ud83d\ude0b\ud83c\udf54"),
                        new Pair("\u0642\u0647\u0648\u0647", "\u2615"),
                        new Pair("\u0634\u0627\u064a", "\ud83c\udf75"),
                        new Pair("\u0645\u064a\u0647", "\ud83d\udca7"),
                        new Pair("\u0628\u064a\u062a\u0632\u0627", "\ud83c\udf55"),
                        new Pair("\u062d\u0644\u0648\u064a\u0627\u062a", "\ud83c\udf70\ud83c\udf6c"),
                        new Pair("\u0639\u064a\u062f", "\ud83c\udf89\ud83d\udd4c"),
                        new Pair("\u0631\u0645\u0636\u0627\u0646", "\ud83c\udf19\ud83d\udd4c"),
                        new Pair("\u0639\u064a\u062f \u0645\u064a\u0644\u0627\u062f", "\ud83c\udf82\ud83c\udf89"),
                        new Pair("\u0647\u062f\u064a\u0647", "\ud83c\udf81"),
                        new Pair("\u0634\u0645\u0633", "\u2600\ufe0f"),
                        new Pair("\u0645\u0637\u0631", "\ud83c\udf27\ufe0f\u2614"),
                        new Pair("\u0628\u0631\u062f", "\ud83e\udd76\u2744\ufe0f"),
                        new Pair("\u062d\u0631", "\ud83e\udd75\u2600\ufe0f"),
                        new Pair("\u062b\u0644\u062c", "\u2744\ufe0f\u2603\ufe0f"),
                        new Pair("\u0642\u0645\u0631", "\ud83c\udf19"),
                        new Pair("\u0648\u0631\u062f", "\ud83c\udf39\ud83c\udf38"),
                        new Pair("\u0648\u0631\u062f\u0647", "\ud83c\udf39"),
                        new Pair("lol", "\ud83d\ude02\ud83e\udd23"),
                        new Pair("haha", "\ud83d\ude02\ud83d\ude06"),
                        new Pair("thanks", "\ud83d\ude4f\ud83d\ude0a"),
                        new Pair("ok", "\ud83d\udc4c"),
                        new Pair("yes", "\u2705\ud83d\udc4d"),
                        new Pair("no", "\u274c"),
                        new Pair("wow", "\ud83d\ude2e\ud83e\udd29"),
                        new Pair("cool", "\ud83d\ude0e"),
                        new Pair("fire", "\ud83d\udd25"),
                        new Pair("idea", "\ud83d\udca1"),
                        new Pair("book", "\ud83d\udcda"),
                        new Pair("exam", "\ud83d\udcdd")
                };
                // linkedMapOf inserts the pairs in array order. When a key repeats, as "ok" does,
                // the later value replaces the earlier one, but the entry stays at the position
                // where the key first appeared.
                LinkedHashMap raw = MapsKt.linkedMapOf(entries);
                // mapCapacity picks an initial capacity large enough for raw.size() entries to fit
                // without a rehash.
                LinkedHashMap normalized = new LinkedHashMap<>(MapsKt.mapCapacity(raw.size()));
                for (Map.Entry entry : (Set<Map.Entry>) raw.entrySet()) {
                    // Keys pass through TextNormalizer.normalize. If two source keys normalize to
                    // the same string, the one that comes later overwrites the value of the first,
                    // so the normalized map can hold fewer entries than raw.
                    normalized.put(TextNormalizer.normalize((String) entry.getKey()), entry.getValue());
                }
                // The values change type here, from one emoji String to a List of grapheme
                // strings. The keys stay as they came out of normalization.
                LinkedHashMap split = new LinkedHashMap<>(MapsKt.mapCapacity(normalized.size()));
                for (Map.Entry entry : (Set<Map.Entry>) normalized.entrySet()) {
                    Object key = entry.getKey();
                    String value = (String) entry.getValue();
                    // Split the emoji string into user-perceived characters
                    ArrayList<String> graphemes = new ArrayList<>();
                    // A single emoji can take up several UTF-16 chars, so cutting by char index
                    // would split it. A character BreakIterator returns boundaries between whole
                    // characters instead.
                    BreakIterator boundaries = BreakIterator.getCharacterInstance();
                    boundaries.setText(value);
                    // first() is always 0. If the value is empty, next() immediately returns DONE
                    // and the grapheme list stays empty.
                    int start = boundaries.first();
                    int end = boundaries.next();
                    // Each pair of neighbouring boundaries marks one grapheme. For example,
                    // boundaries 0, 2 and 4 give the substrings [0,2) and [2,4).
                    while (end != BreakIterator.DONE) {
                        graphemes.add(value.substring(start, end));
                        start = end;
                        end = boundaries.next();
                    }
                    // EmojiUtils.filterAllowed decides which graphemes survive. The value stored
                    // here is whatever list it returns, which may be empty.
                    split.put(key, EmojiUtils.filterAllowed(graphemes));
                }
                // This final pass means every key in the returned map has at least one usable
                // emoji, so callers never get an empty suggestion list.
                LinkedHashMap result = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) split.entrySet()) {
                    // The value is cast to List without a check. That relies on filterAllowed
                    // returning a List.
                    if (!((List) entry.getValue()).isEmpty()) {
                        result.put(entry.getKey(), entry.getValue());
                    }
                }
                return result;
            }
            // Builds 0.4 seconds of mono audio by adding three enveloped tones into a double
            // buffer. The mix is then scaled so its loudest sample lands at half of full 16-bit
            // scale, and the result is returned as a short[].
            case 11: {
                // Three-note chime rendered as 16-bit PCM samples
                double sampleRate = 22050.0;
                // 8820 samples divided by 22050 samples per second is exactly 0.4 s. Anything
                // placed after that is dropped by the bounds check in the loop below.
                int sampleCount = 8820;
                // Each Triple is (frequency in Hz, start offset in seconds, duration in seconds).
                // The tones start 75 ms apart, and each of the first two lasts 80 ms, so
                // neighbouring tones overlap by about 5 ms.
                List tones = CollectionsKt.listOf(new Triple[]{
                        new Triple(783.99, 0.0, 0.08),
                        new Triple(659.25, 0.075, 0.08),
                        new Triple(523.25, 0.15, 0.21)});
                // The tones are summed into doubles first, so overlapping tones can add up past
                // the 16-bit range without wrapping. Clipping is avoided only because of the
                // normalization done afterwards.
                double[] mix = new double[sampleCount];
                for (Object element : tones) {
                    Triple tone = (Triple) element;
                    double freq = ((Number) tone.getFirst()).doubleValue();
                    double offset = ((Number) tone.getSecond()).doubleValue();
                    double length = ((Number) tone.getThird()).doubleValue();
                    // Starts are truncated to whole samples: 0.0 gives 0, 0.075 × 22050 = 1653.75
                    // gives 1653, and 0.15 × 22050 = 3307.5 gives 3307.
                    int start = (int) (offset * sampleRate);
                    // Lengths work out to 1764 samples for 0.08 s and 4630 for 0.21 s. The last
                    // tone therefore ends at sample 7937, leaving about 883 silent samples (around
                    // 40 ms) at the end of the buffer.
                    int samples = (int) (length * sampleRate);
                    for (int i = 0; i < samples; i++) {
                        int idx = start + i;
                        // With the current tones this never triggers, since the latest end is
                        // 7937. It protects against a start or length that would run past the
                        // buffer.
                        if (idx >= sampleCount) {
                            break;
                        }
                        // t is counted from the tone's own start, not from the start of the
                        // buffer, so each envelope begins at zero where its tone begins.
                        double t = i / sampleRate;
                        // Release fades the tone out over its final 10 ms. It stays at 1 until t
                        // passes length − 0.01 and reaches 0 at t = length, so the tone ends
                        // without a click.
                        double release = Math.min(1.0, (length - t) / 0.01);
                        // Attack ramps up over the first 6 ms. For example, at t = 3 ms the factor
                        // is 0.5.
                        double attack = Math.min(1.0, t / 0.006);
                        // The exponential decay is scaled by the tone's length, so every tone
                        // falls to e^−3.2 (about 0.041) by its end whatever its duration. The
                        // product of the three factors gives the final shape.
                        double env = Math.exp(t * -3.2 / length) * attack * release;
                        // The constant is 2π, so w is the phase of the fundamental in radians.
                        double w = 6.283185307179586 * freq * t;
                        // The sample is the fundamental at weight 1, plus a partial at 1.5× the
                        // frequency at weight 0.5, plus the second harmonic at weight 0.18, all
                        // scaled by the envelope. It is added onto mix[idx] so that overlapping
                        // tones sum.
                        mix[idx] = (Math.sin(2.0 * w) * 0.18 + (Math.sin(1.5 * w) * 0.5 + Math.sin(w))) * env + mix[idx];
                    }
                }
                // The scan starts from mix[0], which is safe because sampleCount is a positive
                // constant. peak ends up as the largest absolute sample value.
                double peak = Math.abs(mix[0]);
                for (int i = 1; i < sampleCount; i++) {
                    peak = Math.max(peak, Math.abs(mix[i]));
                }
                // A silent mix, such as one with no tones, would give a peak of 0 and a division
                // of 0 by 0. The floor keeps the division finite, so every output sample is 0.
                if (peak < 1e-06) {
                    peak = 1e-06;
                }
                short[] pcm = new short[sampleCount];
                for (int i = 0; i < sampleCount; i++) {
                    // Each sample is scaled so that ±peak maps to ±16383.5, and the (int) cast
                    // truncates toward zero. The loudest sample therefore becomes ±16383, which is
                    // well inside the short range, so the outer (short) cast never wraps.
                    pcm[i] = (short) (int) (mix[i] / peak * 0.5 * 32767.0);
                }
                // The returned array is 16-bit PCM at 22050 Hz. Whoever plays it has to use that
                // same rate, or the pitch and the duration will both shift.
                return pcm;
            }
            case 12:
                // Returns whatever EmojiUtils.loadEmojiKeys produces. This class does not cache
                // it, so each call loads it again.
                return EmojiUtils.loadEmojiKeys();
            case 13:
                return unit;
            case 14:
                return unit;
            case 15:
                // SoundFactory.createVariants builds the result, and it is returned without any
                // change.
                return SoundFactory.createVariants();
            case 16:
                return unit;
            case 17:
                return unit;
            case 18:
                return unit;
            case 19:
                return "";
            case 20:
                return unit;
            case 21:
                return unit;
            case 22:
                return unit;
            case 23:
                // Boolean.TRUE is the shared boxed constant, so no new object is allocated for
                // this kind.
                return Boolean.TRUE;
            case 24: {
                // A new Paint is made on every call, so a caller can change its style or width
                // without affecting other users. Only the color is set; everything else keeps
                // Paint's defaults.
                Paint paint = new Paint();
                paint.setColor(1728042319);
                return paint;
            }
            case 25: {
                // Same pattern as the previous case, differing only in the ARGB int passed to
                // setColor.
                Paint paint = new Paint();
                paint.setColor(-1711567872);
                return paint;
            }
            case 26:
                return unit;
            case 27:
                return unit;
            case 28:
                // Creates a service through ApiClient on every call. Callers that need a single
                // shared client have to hold on to the returned object themselves.
                return ApiClient.createApiService();
            default:
                // Kinds outside 0 to 28 end up here and get the same Unit marker as the no-op
                // cases, so an unknown kind cannot be told apart from a deliberate no-op.
                return unit;
        }
    }
}
