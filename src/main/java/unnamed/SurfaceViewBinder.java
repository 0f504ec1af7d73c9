package unnamed;

import android.os.Build;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;
import androidx.media3.common.util.Assertions;

/**
 * Library internal (media3 player view, API 34+): keeps a surface view's size change in step with
 * its window. bind() (run on the main thread, TaskRunnable2 kind 9) opens a sync group on the
 * view's root surface, runs invalidate, and applies an empty transaction on the next draw.
 */
public final class SurfaceViewBinder {
    public SurfaceSyncGroup surfaceSyncGroup;

    public void bind(SurfaceView surfaceView, Runnable invalidate) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            invalidate.run();
            return;
        }
        AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
        // A view no longer attached to a window has nothing to sync with.
        if (rootSurfaceControl == null) {
            return;
        }
        this.surfaceSyncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
        Assertions.checkState(this.surfaceSyncGroup.add(rootSurfaceControl, () -> { }));
        invalidate.run();
        rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
    }
}
