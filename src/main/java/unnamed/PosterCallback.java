package unnamed;

import android.widget.LinearLayout;

import com.welvilin.resalaty.RolePicker;
import com.welvilin.resalaty.SupportHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The account-kind chips of the role picker. Chip 0 (a virtual test account) exists only for a
 * parent, so picking it selects "parent"; chip 1 is the real account. The list is then redrawn.
 */
public final class PosterCallback implements Function1<Integer, Unit> {
    public final Ref.BooleanRef flag;
    public final Ref.IntRef selected;
    public final Ref.IntRef childCount;
    public final LinearLayout layout;
    public final SupportHomeActivity activity;

    public PosterCallback(Ref.BooleanRef flag, Ref.IntRef selected, Ref.IntRef childCount, LinearLayout layout, SupportHomeActivity activity) {
        this.flag = flag;
        this.selected = selected;
        this.childCount = childCount;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer chip) {
        flag.element = chip == 0;
        if (flag.element) selected.element = 1;
        RolePicker.renderRoleList(flag, selected, childCount, layout, activity);
        return Unit.INSTANCE;
    }
}
