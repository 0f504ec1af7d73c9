/*
 * Retrofit callback that turns a child last-seen response into a status line on a TextView, and
 * does nothing once itemOverlay is detached. A network failure, or a body whose status is not
 * "success", binds null. Otherwise an online child gets a fixed online message, and an offline
 * child gets a last-seen prefix followed by LastSeenFormatter output. Both texts use the female
 * wording when the USER_GENDER preference is "female".
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.welvilin.resalaty.ItemOverlay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class StatusLoadCallback implements Callback {
    final ItemOverlay itemOverlay;
    final SharedPreferences prefs;
    final TextView textView;

    public StatusLoadCallback(ItemOverlay itemOverlay, SharedPreferences prefs, TextView textView) {
        this.itemOverlay = itemOverlay;
        this.prefs = prefs;
        this.textView = textView;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        if (itemOverlay.isAttached()) {
            ItemOverlay.bindStatus(textView, null);
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        if (!itemOverlay.isAttached()) {
            return;
        }
        ChildLastSeenResponse childLastSeenResponse = (ChildLastSeenResponse) response.body();
        String str = null;
        // A null body counts as failure here, so the getters below never run on null.
        boolean isSuccess = Intrinsics.areEqual(childLastSeenResponse != null ? childLastSeenResponse.getStatus() : null, "success");
        TextView textView = this.textView;
        if (!isSuccess) {
            ItemOverlay.bindStatus(textView, null);
            return;
        }
        String lastSeen = childLastSeenResponse.getLastSeen();
        Long secondsAgo = childLastSeenResponse.getSecondsAgo();
        boolean isOnline = childLastSeenResponse.getIsOnline();
        // A missing preference reads as "", which selects the male wording.
        boolean isFemale = Intrinsics.areEqual(prefs.getString("USER_GENDER", ""), "female");
        if (isOnline) {
            if (isFemale) {
                str = "الطالبة متصلة الآن";
            } else {
                str = "الطالب متصل الآن";
            }
        } else {
            Long l;
            if (secondsAgo != null) {
                // secondsAgo takes precedence over lastSeen; a value of 90 gives a timestamp of
                // now minus 90000 ms.
                l = Long.valueOf(System.currentTimeMillis() - (secondsAgo.longValue() * 1000));
            } else if (lastSeen != null && !kotlin.text.StringsKt.isBlank(lastSeen)) {
                Object obj;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    // lastSeen is read at a fixed UTC+3 offset, regardless of the device's own
                    // time zone.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
                    Date parse = simpleDateFormat.parse(lastSeen);
                    if (parse != null) {
                        obj = Long.valueOf(parse.getTime());
                    } else {
                        obj = null;
                    }
                } catch (Throwable th) {
                    obj = new FailureResult2(th);
                }
                if (obj instanceof FailureResult2) {
                    l = null;
                } else {
                    l = (Long) obj;
                }
            } else {
                l = null;
            }
            // With no usable timestamp str stays null, so an offline child with neither field
            // binds null, just as a failure does.
            if (l != null) {
                long longValue = l.longValue();
                String prefix;
                if (isFemale) {
                    prefix = "آخر ظهور للطالبة: ";
                } else {
                    prefix = "آخر ظهور للطالب: ";
                }
                str = prefix.concat(LastSeenFormatter.formatTimestamp(longValue));
            }
        }
        ItemOverlay.bindStatus(textView, str);
    }
}
