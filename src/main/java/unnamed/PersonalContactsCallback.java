package unnamed;

import com.welvilin.resalaty.PersonalContactsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The personal contacts screen's one-argument callbacks (PersonalContactsTask): kind 1 takes the
 * code typed into the add-by-code dialog and redeems it; kind 5 takes the pc_otp_new reply and
 * shows the new code with its countdown.
 */
public final class PersonalContactsCallback implements Function1<Object, Unit> {
    final PersonalContactsActivity activity;
    final int kind;

    public PersonalContactsCallback(PersonalContactsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object arg) {
        if (kind == 1) {
            activity.redeemCode((String) arg);
        } else {
            activity.showCode((PcOtpResponse) arg);
        }
        return Unit.INSTANCE;
    }
}
