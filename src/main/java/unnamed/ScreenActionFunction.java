/*
 * Packs many unrelated one-argument callbacks into one Function1, chosen by classId. Each case
 * casts the Object argument to the type it expects: a code point, an IndexedValue, an Activity, a
 * Throwable, a WxDay or a lesson JSONObject. Passing the wrong type throws ClassCastException at
 * that cast. The cases cover emoji keys, a random number, a null test, view lookups and home-shell
 * notifications for a spotlight tour, a throwable's cause, one line of weather text, and lesson
 * times and labels for a widget. Cases that return Unit act only through side effects; the others
 * return a value, which may be null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONObject;

import com.welvilin.resalaty.AppWidgetHelper;
import com.welvilin.resalaty.EmojiUtils;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SpotlightTour;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ScreenActionFunction implements Function1 {

    public final int classId;

    public ScreenActionFunction(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // Passes u and the lowercase hex form of the code point to MiscUtils.concat; for
                // example, 128512 gives the digits 1f600.
                int codePoint = ((Number) obj).intValue();
                ReactionEmojis reactionEmojis = ReactionEmojis.INSTANCE;
                return MiscUtils.concat("u", Integer.toHexString(codePoint));
            case 1:
                // Sorting for flags is left entirely to EmojiUtils.flagSortKey.
                return EmojiUtils.flagSortKey((kotlin.collections.IndexedValue) obj);
            case 2:
                kotlin.collections.IndexedValue indexedValue = (kotlin.collections.IndexedValue) obj;
                EmojiUtils emojiUtils = EmojiUtils.INSTANCE;
                indexedValue.getClass();
                // Returns the position the element had in its source sequence.
                return indexedValue.getIndex();
            case 3:
                obj.getClass();
                // The argument only has to be non-null and is otherwise ignored.
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647, which is Integer.MAX_VALUE; this never overflows and never goes
                // below 65536.
                return Integer.valueOf(RandomBase.implementation.nextInt(2147418112) + 65536);
            case 4:
                // Returns true exactly when the argument is null.
                if (obj != null) {
                    return false;
                }
                return true;
            case 5:
                Activity activity = (Activity) obj;
                SpotlightTour spotlightTour = SpotlightTour.INSTANCE;
                activity.getClass();
                // Cases 5 and 10 both return the home tab view, which is null when the activity's
                // layout has none.
                return activity.findViewById(ResourceIds.IdRes.tab_home);
            case 6:
                Activity activity2 = (Activity) obj;
                SpotlightTour spotlightTour2 = SpotlightTour.INSTANCE;
                activity2.getClass();
                SpotlightTour spotlightTour3 = SpotlightTour.INSTANCE;
                spotlightTour3.getClass();
                // Cases 6, 8 and 11 notify the home shell with 0; case 13 passes 1 and case 15
                // passes 3.
                SpotlightTour.notifyHomeShell(activity2, 0);
                return Unit.INSTANCE;
            case 7:
                Activity activity3 = (Activity) obj;
                SpotlightTour spotlightTour4 = SpotlightTour.INSTANCE;
                activity3.getClass();
                SpotlightTour spotlightTour5 = SpotlightTour.INSTANCE;
                int hintId = ResourceIds.IdRes.tvSwitchChildHint;
                spotlightTour5.getClass();
                View decorView = activity3.getWindow().getDecorView();
                ViewGroup viewGroup = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
                // The decor view is searched only when it is a ViewGroup. The switch-child hint is
                // tried first and the welcome block second, so null comes back only when neither
                // is found by findVisibleView.
                View findVisibleView = viewGroup == null ? null : SpotlightTour.findVisibleView(hintId, new Rect(), viewGroup);
                if (findVisibleView == null) {
                    int welcomeBlock = ResourceIds.IdRes.welcomeBlock;
                    View decorView2 = activity3.getWindow().getDecorView();
                    ViewGroup viewGroup2 = decorView2 instanceof ViewGroup ? (ViewGroup) decorView2 : null;
                    if (viewGroup2 != null) {
                        return SpotlightTour.findVisibleView(welcomeBlock, new Rect(), viewGroup2);
                    }
                    return null;
                }
                return findVisibleView;
            case 8:
                Activity activity4 = (Activity) obj;
                SpotlightTour spotlightTour6 = SpotlightTour.INSTANCE;
                activity4.getClass();
                SpotlightTour.INSTANCE.getClass();
                SpotlightTour.notifyHomeShell(activity4, 0);
                return Unit.INSTANCE;
            case 9:
                Activity activity5 = (Activity) obj;
                SpotlightTour spotlightTour7 = SpotlightTour.INSTANCE;
                activity5.getClass();
                SpotlightTour.INSTANCE.getClass();
                View findViewById = activity5.findViewById(ResourceIds.IdRes.tab_messages);
                // A tab that is invisible or gone is treated as missing, and the floating button is
                // returned instead, which may itself be null.
                if (findViewById == null || findViewById.getVisibility() != View.VISIBLE) {
                    findViewById = null;
                }
                return findViewById == null ? activity5.findViewById(ResourceIds.IdRes.fabMessages) : findViewById;
            case 10:
                Activity activity6 = (Activity) obj;
                SpotlightTour spotlightTour8 = SpotlightTour.INSTANCE;
                activity6.getClass();
                return activity6.findViewById(ResourceIds.IdRes.tab_home);
            case 11:
                Activity activity7 = (Activity) obj;
                SpotlightTour spotlightTour9 = SpotlightTour.INSTANCE;
                activity7.getClass();
                SpotlightTour.INSTANCE.getClass();
                SpotlightTour.notifyHomeShell(activity7, 0);
                return Unit.INSTANCE;
            case 12:
                Activity activity8 = (Activity) obj;
                SpotlightTour spotlightTour10 = SpotlightTour.INSTANCE;
                activity8.getClass();
                // Returns the schedule tab, or null when it is absent.
                return activity8.findViewById(ResourceIds.IdRes.tab_schedule);
            case 13:
                Activity activity9 = (Activity) obj;
                SpotlightTour spotlightTour11 = SpotlightTour.INSTANCE;
                activity9.getClass();
                SpotlightTour.INSTANCE.getClass();
                SpotlightTour.notifyHomeShell(activity9, 1);
                return Unit.INSTANCE;
            case 14:
                Activity activity10 = (Activity) obj;
                SpotlightTour spotlightTour12 = SpotlightTour.INSTANCE;
                activity10.getClass();
                // Returns the reports tab, or null when it is absent.
                return activity10.findViewById(ResourceIds.IdRes.tab_reports);
            case 15:
                Activity activity11 = (Activity) obj;
                SpotlightTour spotlightTour13 = SpotlightTour.INSTANCE;
                activity11.getClass();
                SpotlightTour.INSTANCE.getClass();
                SpotlightTour.notifyHomeShell(activity11, 3);
                return Unit.INSTANCE;
            case 16:
                Activity activity12 = (Activity) obj;
                SpotlightTour spotlightTour14 = SpotlightTour.INSTANCE;
                activity12.getClass();
                SpotlightTour.INSTANCE.getClass();
                // Repeats case 9's lookup exactly.
                View findViewById2 = activity12.findViewById(ResourceIds.IdRes.tab_messages);
                if (findViewById2 == null || findViewById2.getVisibility() != View.VISIBLE) {
                    findViewById2 = null;
                }
                return findViewById2 == null ? activity12.findViewById(ResourceIds.IdRes.fabMessages) : findViewById2;
            case 17:
                Throwable throwable = (Throwable) obj;
                ReportPrefs reportPrefs = ReportPrefs.INSTANCE;
                throwable.getClass();
                // Returns null when the throwable has no cause; a null argument fails at getClass
                // with a NullPointerException.
                return throwable.getCause();
            case 18:
                WxDay day = (WxDay) obj;
                int NONE = WeekChartView.NONE;
                day.getClass();
                StringBuilder sb = new StringBuilder();
                sb.append(day.getLabel());
                sb.append(": العليا ");
                sb.append(day.getHigh());
                sb.append(" والدنيا ");
                sb.append(day.getLow());
                // Rain text is added only at 30 or more; at 29 or below the line ends right after
                // the low value.
                sb.append(day.getRain() >= 30 ? TextUtil.appendIntAndString("، مطر ", day.getRain(), "٪") : "");
                return sb.toString();
            case 19:
                JSONObject lessonForStart = (JSONObject) obj;
                AppWidgetHelper appWidgetHelper = AppWidgetHelper.INSTANCE;
                lessonForStart.getClass();
                AppWidgetHelper appWidgetHelper2 = AppWidgetHelper.INSTANCE;
                String optString = lessonForStart.optString("start");
                optString.getClass();
                appWidgetHelper2.getClass();
                // optString gives an empty string rather than null when start is missing, so
                // parseMinutes always gets a non-null string; case 20 does the same with end.
                return AppWidgetHelper.INSTANCE.parseMinutes(optString);
            case 20:
                JSONObject lessonForEnd = (JSONObject) obj;
                AppWidgetHelper appWidgetHelper3 = AppWidgetHelper.INSTANCE;
                lessonForEnd.getClass();
                AppWidgetHelper appWidgetHelper4 = AppWidgetHelper.INSTANCE;
                String optString2 = lessonForEnd.optString("end");
                optString2.getClass();
                appWidgetHelper4.getClass();
                return AppWidgetHelper.INSTANCE.parseMinutes(optString2);
            default:
                JSONObject lessonForLabel = (JSONObject) obj;
                AppWidgetHelper appWidgetHelper5 = AppWidgetHelper.INSTANCE;
                lessonForLabel.getClass();
                String optString3 = lessonForLabel.optString("room");
                optString3.getClass();
                // A blank room is treated as absent and ends up as an empty part, which the blank
                // filter below drops.
                if (StringsKt.isBlank(optString3)) {
                    optString3 = null;
                }
                // avoid a doubled prefix when the room value already starts with it
                String roomLabel = optString3 != null ? StringsKt.replace("قاعة ".concat(optString3), "قاعة قاعة", "قاعة", false) : null;
                // For example, a room value of قاعة 5 first becomes قاعة قاعة 5 and then, after
                // the replace, قاعة 5.
                String room = roomLabel != null ? roomLabel : "";
                String startText = lessonForLabel.optString("start");
                startText.getClass();
                String startTime = AppWidgetHelper.INSTANCE.formatTime(startText);
                String endText = lessonForLabel.optString("end");
                endText.getClass();
                // Exactly two parts are built: the room label, then a range made from the
                // formatted start and end times.
                String[] parts = new String[]{room, HashUtils.concatThreeStrings(startTime, " – ", AppWidgetHelper.INSTANCE.formatTime(endText))};
                Iterable iterable = kotlin.collections.ArraysKt.asList(parts);
                ArrayList<Object> list = new ArrayList<>();
                for (Object part : iterable) {
                    if (!StringsKt.isBlank((String) part)) {
                        list.add(part);
                    }
                }
                // Blank parts are dropped before joining with a middle dot. A limit of -1 means no
                // truncation, so the ellipsis argument never appears; with an empty room, only the
                // time range is returned.
                return kotlin.collections.CollectionsKt.joinToString(list, " · ", "", "", -1, "...", null);
        }
    }
}
