/*
 * Builds localized reminder title and body text for two channels, picking a variant per user and
 * filling placeholders. Templates may hold [[masculine|feminine]] choices, a {m} minutes slot and
 * a {s} subject slot. buildReminderPair chooses the lists and indices, then formatReminder fills
 * each template.
 */
package unnamed;

import android.content.Context;

import com.welvilin.resalaty.IconManager;

import java.util.List;

public final class ReminderMessages {
    public static final ReminderMessages INSTANCE = new ReminderMessages();
    /**
     * Title and body lists per channel; bodies use {s} and gendered choices, and titles are
     * indexed separately from bodies.
     */
    private static final List<String> REELS_T = CollectionUtils2.listOf(new String[]{"استراحة قصيرة؟", "خمسٌ وعشرون دقيقة لك؟", "الوقت يطير"});
    private static final List<String> REELS_B = CollectionUtils2.listOf(new String[]{"ماذا لو [[أعطيت|أعطيتِ]] {s} ربع ساعة الآن؟", "جلسة تركيز تنتهي بعد 25 دقيقة، ومعها درسٌ ثابت", "خمس أسئلة في «اختبر نفسي» الآن ستشكرك عليها غداً", "جولة «اختبر نفسي» = دقيقتان وجواهر", "دماغك يستحقّ محتوىً يبقى. {s} لخمسٍ وعشرين دقيقة؟"});
    private static final List<String> CHAT_T = CollectionUtils2.listOf(new String[]{"وقت جلسة تركيز؟", "استراحة… ثم دراسة", "درسٌ ثابت في 25 دقيقة"});
    private static final List<String> CHAT_B = CollectionUtils2.listOf(new String[]{"[[ضع|ضعي]] الهاتف على «عدم الإزعاج» وجلسة {s} لخمسٍ وعشرين دقيقة", "الأصدقاء سيبقون بعد 25 دقيقة… وجلسة {s} ستكون قد انتهت", "[[أخبر|أخبري]] المجموعة: «راجع بعد جلسة دراسة» — [[وابدأ|وابدئي]] المؤقّت", "خمسٌ وعشرون دقيقة تكفي لدرسٍ كامل في {s}"});

    private ReminderMessages() {
    }

    public static final String formatReminder(long minutes, String subject, boolean feminine, String template) {
        // Picks one side of each [[x|y]] choice depending on the flag
        Regex regex = new Regex("\\[\\[(.*?)\\|(.*?)]]");
        template = regex.replace(template, new GroupReplacer(1, feminine));
        INSTANCE.getClass();
        // Minutes 1 and 2 each use a dedicated word without a number; 3 to 10 use the number with
        // one noun form, and anything else, including 0 and 11 or more, uses the number with
        // another. Example: 5 gives the number then the plural form.
        template = StringsKt.replace(template, "{m}", minutes == 1 ? "دقيقة" : minutes == 2 ? "دقيقتان" : (3 > minutes || minutes >= 11) ? minutes + " دقيقة" : minutes + " دقائق");
        // A null or blank subject falls back to a default phrase, so {s} is never left empty.
        if (subject == null) {
            subject = "دروسك";
        } else if (StringUtils.isBlank(subject)) {
            subject = "دروسك";
        }
        return StringsKt.replace(template, "{s}", subject);
    }

    public static Pair2 buildReminderPair(Context context, String channelId, long minutes, String senderName, int variantOffset) {
        Pair2 pair;
        boolean isFemaleStudent;
        // Any failure reading the student's gender falls back to the masculine forms.
        try {
            IconManager.INSTANCE.getClass();
            isFemaleStudent = IconManager.isFemaleStudent(context);
        } catch (Exception e) {
            isFemaleStudent = false;
        }
        // Only the exact channel id "reels" gets the reels lists; every other id, including
        // unknown ones, uses the chat lists.
        if (channelId.equals("reels")) {
            pair = new Pair2(REELS_T, REELS_B);
        } else {
            pair = new Pair2(CHAT_T, CHAT_B);
        }
        List titles = (List) pair.first;
        List bodies = (List) pair.second;
        // User id defaults to 0 when no session id is stored, so such users all share the same
        // variant.
        int userId = context.getSharedPreferences("AppSession", 0).getInt("USER_ID", 0);
        int index = userId + variantOffset;
        // Title uses index mod title count and body uses index/3 mod body count, so bodies change
        // more slowly. Example: user 7 with offset 1 gives index 8, title 8%3=2, reels body 2%5=2.
        return new Pair2(formatReminder(minutes, senderName, isFemaleStudent, (String) titles.get(index % titles.size())), formatReminder(minutes, senderName, isFemaleStudent, (String) bodies.get(index / 3 % bodies.size())));
    }
}
