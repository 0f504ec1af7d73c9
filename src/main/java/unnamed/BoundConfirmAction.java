package unnamed;

import com.welvilin.resalaty.SubjectAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A confirmed action bound to a subject's materials list, picked by kind. Kind 20 deletes a
 * recording saved on the phone.
 */
public final class BoundConfirmAction implements Function0<Unit> {
    public final SubjectAdapter adapter;
    public final int kind;
    public final MaterialData material;

    public BoundConfirmAction(SubjectAdapter adapter, int kind, MaterialData material) {
        this.adapter = adapter;
        this.kind = kind;
        this.material = material;
    }

    @Override
    public Unit invoke() {
        SubjectAdapter.deleteOfflineRecording(material, adapter);
        return Unit.INSTANCE;
    }
}
