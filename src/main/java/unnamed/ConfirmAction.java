package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.SelfTestActivity;
import com.welvilin.resalaty.SelfTestSessionActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A confirmed action on a material, picked by kind. Kind 16 stops a recording's download in
 * progress: dropping its progress entry makes the download thread give up. The station form
 * (ClickDispatcher3 kind 0) confirms a self-test station's dialog: mode 0 retries a mastered
 * station, mode 1 starts or continues one; both open its practice session.
 */
public final class ConfirmAction implements Function0<Unit> {
    public final int kind;
    public final MaterialData material;
    public final SelfTestActivity activity;
    public final StationRecord station;

    public ConfirmAction(int kind, MaterialData material) {
        this.kind = kind;
        this.material = material;
        this.activity = null;
        this.station = null;
    }

    public ConfirmAction(SelfTestActivity activity, StationRecord station, int mode) {
        this.kind = mode;
        this.material = null;
        this.activity = activity;
        this.station = station;
    }

    @Override
    public Unit invoke() {
        if (station != null) {
            activity.startActivity(new Intent(activity, SelfTestSessionActivity.class)
                    .putExtra(SelfTestSessionActivity.EXTRA_STATION_ID, station.getStationId())
                    .putExtra(SelfTestSessionActivity.EXTRA_STATION_TITLE, station.getTitle()));
            return Unit.INSTANCE;
        }
        OfflineRecordingStore.removeProgress(material.getRecId());
        OfflineRecordingStore.notifyProgress();
        return Unit.INSTANCE;
    }
}
