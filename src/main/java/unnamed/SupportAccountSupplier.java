/*
 * Adapts a SupportAccountActivity to a no-argument Kotlin function whose invoke result depends on
 * the mode fixed at construction. Mode 0 reads the launch intent's "type" extra. Mode 1 starts a
 * RolePicker support simulation for the activity's account and returns Unit. Mode 2 reads the
 * intent's "id" extra boxed as an Integer. Any other mode opens the chat and returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.SupportAccountActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SupportAccountSupplier implements Function0 {
    public final int mode;
    public final SupportAccountActivity activity;

    public SupportAccountSupplier(SupportAccountActivity supportAccountActivity, int mode) {
        this.mode = mode;
        this.activity = supportAccountActivity;
    }

    @Override
    public final Object invoke() {
        return resolve();
    }

    private Object resolve() {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        SupportAccountActivity supportAccountActivity = this.activity;
        switch (i) {
            case 0:
                String stringExtra = supportAccountActivity.getIntent().getStringExtra("type");
                // A missing extra yields an empty string, so mode 0 never returns null.
                return stringExtra == null ? "" : stringExtra;
            case 1:
                com.welvilin.resalaty.RolePicker rolePicker = com.welvilin.resalaty.RolePicker.INSTANCE;
                String accountType = !Intrinsics.areEqual(supportAccountActivity.getAccountType(), "parent") ? supportAccountActivity.getAccountType() : "parent";
                int id = supportAccountActivity.getAccountId();
                rolePicker.getClass();
                com.welvilin.resalaty.RolePicker.beginSupSimulation(id, 0, supportAccountActivity, accountType, false);
                return unit;
            case 2:
                // Gives 0 when the intent carries no "id" extra.
                return Integer.valueOf(supportAccountActivity.getIntent().getIntExtra("id", 0));
            default:
                SupportAccountActivity.openChat(supportAccountActivity);
                return unit;
        }
    }
}
