package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.example.studntapp.ChildInfo;
import com.welvilin.resalaty.UiFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a student picker does with the picked row. Kind 2 (the class's students on the team
 * schedule) opens that student's account.
 */
public final class PickerCallback implements Function1<Object, Object> {
    private final FragmentActivity activity;
    private final int kind;

    public PickerCallback(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object picked) {
        ChildInfo child = (ChildInfo) picked;
        if (kind == 2) {
            UiFactory.openStudentAccount(activity, child.getId(), child.getName(), child.getGrade(), child.getImage());
        }
        return Unit.INSTANCE;
    }
}
