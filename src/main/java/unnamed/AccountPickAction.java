package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.example.studntapp.ChildInfo;
import com.welvilin.resalaty.AccountSwitcher;
import com.welvilin.resalaty.AccountSwitcher2;

import kotlin.Unit;

/**
 * What the account picker does with the picked row. Kind 0 is the full sheet, whose rows -1
 * (supervision) and -2 (the teacher account) are not children; kind 1 is the plain student picker.
 */
public final class AccountPickAction implements ValueConsumer {
    private final FragmentActivity activity;
    private final int kind;

    public AccountPickAction(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object picked) {
        ChildInfo child = (ChildInfo) picked;
        if (kind == 0 && child.getId() == AccountSwitcher2.SUPERVISOR_ID) {
            // Supervision shows all the children together; the screen is rebuilt in that mode.
            TeamSession.setTeamSupervise(activity, true);
            activity.recreate();
        } else if (kind == 0 && child.getId() == AccountSwitcher2.TEACHER_ROW_ID) {
            AccountSwitcher.INSTANCE.switchToTeacher(activity, null);
        } else {
            AccountSwitcher2.switchToAccount(activity, child);
        }
        return Unit.INSTANCE;
    }
}
