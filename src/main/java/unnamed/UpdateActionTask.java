package unnamed;

import com.welvilin.resalaty.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The update screen's main button in each state: 0 opens the install permission settings,
 * 1 installs the verified file, 2 retries after an error and 3 starts the update.
 */
public final class UpdateActionTask implements Function0<Unit> {
    final UpdateActivity activity;
    final int kind;

    public UpdateActionTask(UpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                ApkUpdateDownloader.openUnknownSourcesSettings(activity);
                break;
            case 1:
                activity.installApk();
                break;
            default:
                activity.startUpdate();
                break;
        }
        return Unit.INSTANCE;
    }
}
