/*
 * Bundles many small one-argument functions into one Kotlin Function1, and the type field, fixed
 * at construction, picks the one invoke runs. The argument arrives as Object and each branch casts
 * it to what it expects, so the wrong argument type fails with a ClassCastException. Branches
 * cover reaction emoji, Glide request options, byte-to-text formatting, map entry and quiz text,
 * notification titles, emoji and host matches, opening the Pomodoro screen, and turning LaTeX
 * argument lists into plain text.
 */
package unnamed;

import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.welvilin.resalaty.AnimationConfig;
import com.welvilin.resalaty.AutoExamActivity;
import com.welvilin.resalaty.BannedWordFilter;
import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.DayStripAdapter;
import com.welvilin.resalaty.E2eCrypto;
import com.welvilin.resalaty.EmojiUtils;
import com.welvilin.resalaty.HomeNavBuilder;
import com.welvilin.resalaty.LocationPermissions;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessageState;
import com.welvilin.resalaty.PomodoroActivity;
import com.welvilin.resalaty.ResourceIds;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FormatterFunction implements Function1 {
    /**
     * Picks the branch in invoke; any value not listed, negative ones included, falls to the
     * default branch, which returns the first list element.
     */
    public final int type;

    public FormatterFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        // These are shared across branches: cachePolicy feeds the two Glide disk-cache branches,
        // unit is the return value of the side-effect branches, and result starts as the empty
        // string that the LaTeX branches return when their optional parts are empty.
        DiskCacheStrategy cachePolicy = DiskCacheStrategy.ALL;
        Unit unit = Unit.INSTANCE;
        String result = "";
        switch (this.type) {
            case 0:
                ReactionCount reaction = (ReactionCount) obj;
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                // Calling getClass() throws NullPointerException when the argument is null, so
                // this call and the matching ones below act as non-null checks before the real
                // work.
                reaction.getClass();
                result = reaction.getEmoji();
                return result;
            case 1:
                // Returns the same Glide builder set to center-crop, cast back to RequestBuilder
                // so callers can keep chaining.
                RequestBuilder bottomRequest = (RequestBuilder) obj;
                bottomRequest.getClass();
                BaseRequestOptions bottomBuilder = bottomRequest.centerCrop();
                bottomBuilder.getClass();
                return (RequestBuilder) bottomBuilder;
            case 2:
                String raw = (String) obj;
                raw.getClass();
                String strHtmlEncode = TextUtils.htmlEncode(raw);
                strHtmlEncode.getClass();
                Pattern patternCompile = Pattern.compile("");
                patternCompile.getClass();
                String strReplaceAll = patternCompile.matcher(strHtmlEncode).replaceAll("");
                strReplaceAll.getClass();
                return HashUtils.concatThreeStrings("", strReplaceAll, "");
            case 3:
                // Branches 3 and 4 are identical: both ask Glide to cache the request with
                // DiskCacheStrategy.ALL, which keeps both the source data and the transformed
                // resources on disk.
                RequestBuilder topRequest = (RequestBuilder) obj;
                topRequest.getClass();
                BaseRequestOptions topBuilder = topRequest.diskCacheStrategy(cachePolicy);
                topBuilder.getClass();
                return (RequestBuilder) topBuilder;
            case 4:
                RequestBuilder cardRequest = (RequestBuilder) obj;
                cardRequest.getClass();
                BaseRequestOptions cardBuilder = cardRequest.diskCacheStrategy(cachePolicy);
                cardBuilder.getClass();
                return (RequestBuilder) cardBuilder;
            case 5:
                Object[] objArr = new Object[1];
                Byte intrinsicBox = (Byte) obj;
                objArr[0] = intrinsicBox;
                intrinsicBox.byteValue();
                ApkUpdateDownloader apkUpdateDownloader = ApkUpdateDownloader.INSTANCE;
                return String.format("", Arrays.copyOf(objArr, 1));
            case 6:
                Object[] objArr2 = new Object[1];
                Byte intrinsicBox2 = (Byte) obj;
                objArr2[0] = intrinsicBox2;
                intrinsicBox2.byteValue();
                ApkUpdateDownloader apkUpdateDownloader2 = ApkUpdateDownloader.INSTANCE;
                return String.format("", Arrays.copyOf(objArr2, 1));
            case 7:
                Object[] objArr3 = new Object[1];
                Byte intrinsicBox3 = (Byte) obj;
                objArr3[0] = intrinsicBox3;
                intrinsicBox3.byteValue();
                KeyAttestation keyAttestation = KeyAttestation.INSTANCE;
                return String.format("", Arrays.copyOf(objArr3, 1));
            case 8:
                Object[] objArr4 = new Object[1];
                Byte intrinsicBox4 = (Byte) obj;
                objArr4[0] = intrinsicBox4;
                intrinsicBox4.byteValue();
                return String.format("", Arrays.copyOf(objArr4, 1));
            case 9:
                // Renders one entry as key=value, so an entry with key "a" and value 1 becomes
                // "a=1"; a null key or value prints as "null".
                Map.Entry entry = (Map.Entry) obj;
                int i5 = AutoExamActivity.NO_VALUE;
                entry.getClass();
                return entry.getKey() + "=" + entry.getValue();
            // Branches 10, 11, 15, 16, 23 and 24 return Unit after checking that the argument is
            // non-null; apart from reading a singleton field, they have no other effect.
            case 10:
                ((AutoExam) obj).getClass();
                return unit;
            case 11:
                String it4 = (String) obj;
                AnimationConfig animationConfig = AnimationConfig.INSTANCE;
                it4.getClass();
                return unit;
            case 12:
                String it5 = (String) obj;
                CallNotifier callNotifier = CallNotifier.INSTANCE;
                it5.getClass();
                // Any non-null string yields TRUE; a null one throws from the check above.
                return Boolean.TRUE;
            case 13:
                StatusBarNotification notification = (StatusBarNotification) obj;
                CallNotifier callNotifier2 = CallNotifier.INSTANCE;
                notification.getClass();
                // The title comes straight from CallNotifier.getCallerTitle for the given
                // notification.
                return CallNotifier.getCallerTitle(notification);
            case 14:
                // This branch runs no null check; the match goes to
                // BannedWordFilter.parseHostMatch as it is.
                return BannedWordFilter.parseHostMatch((kotlin.text.MatchResult) obj);
            case 15:
                ((Integer) obj).getClass();
                return unit;
            case 16:
                String it7 = (String) obj;
                DayStripAdapter.Companion companion2 = DayStripAdapter.Companion;
                it7.getClass();
                return unit;
            case 17:
                // Case 17 turns one boxed byte into two lowercase hex digits; Formatter adds 256
                // to a negative Byte, so 10 gives "0a" and -1 gives "ff".
                Object[] objArr5 = new Object[1];
                Byte intrinsicBox5 = (Byte) obj;
                objArr5[0] = intrinsicBox5;
                intrinsicBox5.byteValue();
                E2eCrypto e2eCrypto = E2eCrypto.INSTANCE;
                // guess: the format was empty, which made every device id ""; a byte's two hex digits.
                return String.format("%02x", Arrays.copyOf(objArr5, 1));
            case 18:
                Object[] objArr6 = new Object[1];
                Byte intrinsicBox6 = (Byte) obj;
                objArr6[0] = intrinsicBox6;
                intrinsicBox6.byteValue();
                MessageState messageState = MessageState.INSTANCE;
                return String.format("", Arrays.copyOf(objArr6, 1));
            case 19:
                kotlin.text.MatchResult match = (kotlin.text.MatchResult) obj;
                match.getClass();
                // The matched text is looked up in EmojiUtils; a hit returns an EmojiMatch holding
                // the node and the match's index range, and a miss returns null.
                String matchedText = match.getValue();
                TreeNode node = EmojiUtils.findByCore(matchedText);
                if (node != null) {
                    return new EmojiMatch(node, match.getRange());
                }
                return null;
            case 20:
                // Branches 20 and 21 return the quiz subject or title, and replace null with an
                // empty string so callers always get a String.
                Quiz subjectQuiz = (Quiz) obj;
                subjectQuiz.getClass();
                String primaryText = subjectQuiz.getSubject();
                return primaryText == null ? "" : primaryText;
            case 21:
                Quiz titleQuiz = (Quiz) obj;
                titleQuiz.getClass();
                String secondaryText = titleQuiz.getTitle();
                return secondaryText == null ? "" : secondaryText;
            case 22:
                BaseActivity activity = (BaseActivity) obj;
                HomeNavBuilder homeNavBuilder = HomeNavBuilder.INSTANCE;
                activity.getClass();
                // overridePendingTransition has to follow startActivity so that the slide-in and
                // slide-out animations apply to this transition.
                activity.startActivity(new Intent(activity, (Class<?>) PomodoroActivity.class));
                activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                return unit;
            case 23:
                ((Boolean) obj).getClass();
                LocationPermissions locationShareHelper = LocationPermissions.INSTANCE;
                return unit;
            case 24:
                ((Boolean) obj).getClass();
                LocationPermissions locationShareHelper2 = LocationPermissions.INSTANCE;
                return unit;
            case 25:
                // Branches 25 to 28 and the default take a LaTeX command's arguments as a list of
                // strings; branches 25 and 26 always read indexes 0 and 1, so a shorter list
                // throws IndexOutOfBoundsException.
                List<String> args = (List) obj;
                MathTextConverter mathTextConverter = MathTextConverter.INSTANCE;
                args.getClass();
                MathTextConverter mathTextConverter2 = MathTextConverter.INSTANCE;
                String numerator = args.get(0);
                mathTextConverter2.getClass();
                // Numerator and denominator are converted on their own and placed between the
                // literal pieces "(", ")/(" and ")", so each side keeps its own grouping.
                String strConvertLatex = MathTextConverter.convertLatex(numerator);
                String denominator = args.get(1);
                return MiscUtils.concat5("(", strConvertLatex, ")/(", MathTextConverter.convertLatex(denominator), ")");
            case 26:
                List<String> args2 = (List) obj;
                MathTextConverter mathTextConverter3 = MathTextConverter.INSTANCE;
                args2.getClass();
                // The superscript part is built only from a non-empty second argument; otherwise
                // result stays empty and only the converted first argument is added.
                if (args2.get(1).length() > 0) {
                    MathTextConverter mathTextConverter4 = MathTextConverter.INSTANCE;
                    String arg3 = args2.get(1);
                    mathTextConverter4.getClass();
                    result = MathTextConverter.toSuperscript(MathTextConverter.convertLatex(arg3));
                }
                MathTextConverter mathTextConverter5 = MathTextConverter.INSTANCE;
                String str = args2.get(0);
                mathTextConverter5.getClass();
                return HashUtils.concatFourStrings(result, "", MathTextConverter.convertLatex(str), ")");
            case 27:
                List<String> args3 = (List) obj;
                MathTextConverter mathTextConverter6 = MathTextConverter.INSTANCE;
                args3.getClass();
                // When the first argument is empty, the branch returns the empty string and never
                // reads the second argument.
                if (args3.get(0).length() > 0) {
                    MathTextConverter mathTextConverter7 = MathTextConverter.INSTANCE;
                    String arg4 = args3.get(0);
                    mathTextConverter7.getClass();
                    String strConvertLatex2 = MathTextConverter.convertLatex(arg4);
                    // A non-empty second argument is converted and placed after the first one,
                    // inside the same brackets.
                    if (args3.get(1).length() > 0) {
                        result = MiscUtils.concat("", MathTextConverter.convertLatex(args3.get(1)));
                    }
                    result = HashUtils.concatFourStrings("[", strConvertLatex2, result, "]");
                }
                return "".concat(result);
            case 28:
                List<String> args4 = (List) obj;
                MathTextConverter mathTextConverter8 = MathTextConverter.INSTANCE;
                args4.getClass();
                // Same shape as branch 27 with a single argument: a non-empty one gives its
                // converted text in brackets, and an empty one gives the empty string.
                if (args4.get(0).length() > 0) {
                    MathTextConverter mathTextConverter9 = MathTextConverter.INSTANCE;
                    String arg5 = args4.get(0);
                    mathTextConverter9.getClass();
                    result = HashUtils.concatThreeStrings("[", MathTextConverter.convertLatex(arg5), "]");
                }
                return "".concat(result);
            default:
                // The default branch returns the first argument as it is, with no conversion; an
                // empty list throws.
                List<String> args5 = (List) obj;
                MathTextConverter mathTextConverter10 = MathTextConverter.INSTANCE;
                args5.getClass();
                return args5.get(0);
        }
    }
}
