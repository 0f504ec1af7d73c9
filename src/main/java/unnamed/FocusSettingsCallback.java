/*
 * One Function1 type serves two separate callbacks, chosen by the constructor used. Kind 0 handles
 * picking a sound from a list in the focus settings. Kind 1 handles picking a scheduling option
 * for a material. The three Object fields hold different types for each kind, so each branch casts
 * them back to what its constructor stored.
 */
package unnamed;

import android.content.Context;

import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.ScheduleDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class FocusSettingsCallback implements Function1 {

    /**
     * The four-argument constructor sets 0 and the Context constructor sets 1. Any other value
     * would take the default branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * For kind 0, true saves the focus-end sound and false saves the break-end sound. For kind 1,
     * true opens the date picker with no preset date.
     */
    public final boolean flag;

    public FocusSettingsCallback(Ref.IntRef selection, boolean flag, FocusSettingsActivity focusSettingsActivity, ArrayList sounds) {
        this.kind = 0;
        this.first = selection;
        this.flag = flag;
        this.second = focusSettingsActivity;
        this.third = sounds;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (this.kind) {
            case 0:
                // obj must be an Integer index into sounds. The shared IntRef is updated before
                // the lookup, so an out-of-range index still changes the selection and then throws
                // from ArrayList.get.
                int index = ((Integer) obj).intValue();
                int defaultIndex = FocusSettingsActivity.DEFAULT_INDEX;
                ((Ref.IntRef) firstArg).element = index;
                ArrayList sounds = (ArrayList) thirdArg;
                String sound = (String) sounds.get(index);
                // Writes the chosen sound to the private FocusPrefs preferences. apply saves in
                // the background, and the labels are refreshed right after.
                if (this.flag) {
                    sound.getClass();
                    ((FocusSettingsActivity) secondArg).getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putString("focus_end_sound", sound).apply();
                } else {
                    sound.getClass();
                    ((FocusSettingsActivity) secondArg).getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putString("break_end_sound", sound).apply();
                }
                ((FocusSettingsActivity) secondArg).updateSoundLabels();
                return unit;
            default:
                // 0 publishes now, 1 opens a date picker, 2 saves as a draft, and any other value
                // does nothing beyond touching the singleton.
                int option = ((Integer) obj).intValue();
                if (option != 0) {
                    if (option != 1) {
                        if (option != 2) {
                            ScheduleDateUtil.INSTANCE.getClass();
                        } else {
                            ScheduleDateUtil.INSTANCE.requestMaterialSchedule((Context) firstArg, ((MaterialData) secondArg).getId(), "draft", "", (PostData) thirdArg);
                        }
                    } else {
                        ScheduleDateUtil scheduleDateUtil = ScheduleDateUtil.INSTANCE;
                        String publishAt = ((MaterialData) secondArg).getPublishAt();
                        scheduleDateUtil.getClass();
                        // If parsing returns null, the picker opens with no preset date, the same
                        // as when flag is true.
                        Calendar calendar = ScheduleDateUtil.INSTANCE.parseWireTime(publishAt);
                        // The date picker's result goes to a NavigateAction built with the same
                        // context, material and post, and with kind 9.
                        ScheduleDateUtil.INSTANCE.showDatePicker((Context) firstArg, (calendar == null || this.flag) ? null : calendar, (kotlin.jvm.functions.Function1) new NavigateAction((Context) firstArg, (MaterialData) secondArg, (PostData) thirdArg, 9));
                    }
                } else {
                    ScheduleDateUtil.INSTANCE.requestMaterialSchedule((Context) firstArg, ((MaterialData) secondArg).getId(), "publish_now", "", (PostData) thirdArg);
                }
                return unit;
        }
    }

    public FocusSettingsCallback(Context context, MaterialData materialData, PostData postData, boolean flag) {
        this.kind = 1;
        this.first = context;
        this.second = materialData;
        this.third = postData;
        this.flag = flag;
    }
}
