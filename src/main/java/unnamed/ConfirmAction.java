package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A confirmed action on a material, picked by kind. Kind 16 stops a recording's download in
 * progress: dropping its progress entry makes the download thread give up.
 */
public final class ConfirmAction implements Function0<Unit> {
    public final int kind;
    public final MaterialData material;

    public ConfirmAction(int kind, MaterialData material) {
        this.kind = kind;
        this.material = material;
    }

    @Override
    public Unit invoke() {
        OfflineRecordingStore.removeProgress(material.getRecId());
        OfflineRecordingStore.notifyProgress();
        return Unit.INSTANCE;
    }
}
