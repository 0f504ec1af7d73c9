/*
 * Turns a message string into styled text in a fixed order: it removes ||spoiler|| markers and can
 * hide their content, replaces paired inline markers with spans, shrinks and italicises a leading
 * quote line, bolds known @mentions, and then passes the builder to the emoji and flag helpers.
 * Two static fields are shared state: revealed holds message ids whose spoilers show, and
 * mentionNames holds the names matched after '@'. All markers are removed before the mention scan,
 * so mention offsets refer to the stripped text.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.welvilin.resalaty.EmojiUtils;
import com.welvilin.resalaty.FlagSpinner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SpoilerFormatter {
   public static final SpoilerFormatter INSTANCE;
   private static final HashSet<Integer> revealed;
   /**
    * Only ever swapped whole by setMentionNames and starts empty, so format skips the mention scan
    * until names are set.
    */
   private static volatile List<String> mentionNames;

   private SpoilerFormatter() {
   }

   public static void clearRevealed() {
      revealed.clear();
   }

   public static boolean hasSpoiler(String text) {
      if (text != null && text.length() != 0) {
         // Flag 32 is Pattern.DOTALL, so a spoiler may span lines; the lazy .+? needs at least one
         // character between the markers, so "||||" does not count.
         Pattern pattern = Pattern.compile("\\|\\|.+?\\|\\|", 32);
         if (pattern.matcher(text).find()) {
            return true;
         }
      }

      return false;
   }

   public static boolean isRevealed(int id) {
      return revealed.contains(id);
   }

   public static CharSequence format(String text, int message, int container, int colorRef) {
      if (text.length() == 0) {
         return "";
      }

      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      // Spoiler markers are handled only when container is non-zero or message is 0; otherwise the
      // || pairs stay in the text.
      if (container != 0 || message == 0) {
         // Strip the ||...|| markers; the enclosed text stays hidden unless this message was revealed.
         int hidden = message >= 0 && (revealed.contains(Integer.valueOf(message)) || message == 0) ? 0 : 1;
         int pass = 0;

         while (true) {
            int nextPass = pass + 1;
            // At most 40 spoiler pairs are processed per call; any later markers remain as text.
            if (pass >= 40) {
               break;
            }

            String current = builder.toString();
            int start = StringsKt.indexOf(current, "||", 0, false);
            if (start < 0) {
               break;
            }

            int contentStart = start + 2;
            int end = StringsKt.indexOf(current, "||", contentStart, false);
            if (end < 0) {
               break;
            }

            // The closing marker is deleted first so start stays valid; "a||b||c" gives start 1
            // and end 4, becomes "abc", end shifts to 2, and the span covers "b".
            builder.delete(end, end + 2);
            builder.delete(start, contentStart);
            end -= 2;
            // An empty pair such as "||||" is removed without a span because end equals start.
            if (hidden != 0 && end > start) {
               builder.setSpan(new SpoilerSpan(container), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            pass = nextPass;
         }
      }

      // "__" runs before "_" so a double underscore is not consumed as two single markers.
      applySpans(builder, "__", new DispatchSupplier(5));
      applySpans(builder, "*", new DispatchSupplier(6));
      applySpans(builder, "_", new DispatchSupplier(7));
      applySpans(builder, "~", new DispatchSupplier(8));
      applySpans(builder, "`", new DispatchSupplier(9));
      String plain = builder.toString();
      // Only the first line, or the whole text when there is no newline, gets the smaller italic
      // style.
      if (StringsKt.startsWith(plain, "\u275d", false)) {
         int lineEnd = StringsKt.indexOf(plain, '\n', 0, false);
         if (lineEnd <= 0) {
            lineEnd = plain.length();
         }

         builder.setSpan(new RelativeSizeSpan(0.86F), 0, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         builder.setSpan(new StyleSpan(Typeface.ITALIC), 0, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      if (!mentionNames.isEmpty() && StringsKt.contains(plain, '@', false)) {
         Iterable<String> names = mentionNames;
         int at = StringsKt.indexOf(plain, '@', 0, false);

         // For each '@', the first name in list order that follows it wins; with names ["ali"],
         // "@alia @ali" skips index 0 because a letter follows and bolds 6 to 10.
         while (at >= 0) {
            Iterator<String> iterator = names.iterator();
            String user = null;

            // A name matches only when it is not followed by another letter or digit.
            while (iterator.hasNext()) {
               String candidate = iterator.next();
               int nameStart = at + 1;
               if (StringsKt.startsWith(plain, candidate, nameStart, false)
                     && !(candidate.length() + nameStart < plain.length() && Character.isLetterOrDigit(plain.charAt(candidate.length() + nameStart)))) {
                  user = candidate;
                  break;
               }
            }

            if (user == null) {
               at++;
               at = StringsKt.indexOf(plain, '@', at, false);
            } else {
               int mentionEnd = user.length() + (at + 1);
               builder.setSpan(new StyleSpan(Typeface.BOLD), at, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               if (colorRef != 0) {
                  builder.setSpan(new ForegroundColorSpan(colorRef), at, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }

               at = StringsKt.indexOf(plain, '@', mentionEnd, false);
            }
         }
      }

      EmojiUtils.applyEmojiSpans(builder);
      FlagSpinner.markFlags(builder);
      return builder;
   }

   /**
    * msg goes in as message and color as container, with colorRef 0, so mentions are bolded
    * without a colour span.
    */
   public static CharSequence formatWithReceiver(SpoilerFormatter spoil, String text, int msg, int color) {
      return format(text, msg, color, 0);
   }

   public static void reveal(int mid) {
      revealed.add(mid);
   }

   public static void setMentionNames(List names) {
      mentionNames = names;
   }

   /**
    * Pairs the next two occurrences of marker from position from, deletes both and spans the text
    * between with a fresh object from make, stopping at the first unpaired marker; "*x*" becomes
    * "x" with a span on 0 to 1.
    */
   public static void applySpans(SpannableStringBuilder b, String marker, Function0 make) {
      int from = 0;

      while (true) {
         String current = b.toString();
         int start = StringsKt.indexOf(current, marker, from, false);
         if (start < 0) {
            return;
         }

         int end = StringsKt.indexOf(current, marker, marker.length() + start, false);
         if (end < 0) {
            break;
         }

         // Adjacent markers with nothing between them are skipped.
         if (end == marker.length() + start) {
            from = marker.length() + end;
            continue;
         }

         b.delete(end, marker.length() + end);
         b.delete(start, marker.length() + start);
         // Scanning resumes at the span end, because deleting the opening marker shifted the
         // closing index left by one marker length.
         from = end - marker.length();
         b.setSpan(make.invoke(), start, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
   }

   static {
      INSTANCE = new SpoilerFormatter();
      revealed = new HashSet<>();
      mentionNames = CollectionsKt.emptyList();
   }
}
