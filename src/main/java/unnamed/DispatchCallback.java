/*
 * One-argument callback whose mode is fixed by the constructor used. In mode 0 a loaded Bitmap and
 * the id go to CallNotifier.onCallerPhotoLoaded for an FcmService. In mode 1 a String and the id
 * go to VideoPlayerActivity.addChapter.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.FcmService;
import com.welvilin.resalaty.VideoPlayerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DispatchCallback implements Function1 {
    public final ContextWrapper context;
    public final int id;
    public final int mode;

    public DispatchCallback(int id, FcmService fcmService) {
        this.mode = 0;
        this.id = id;
        this.context = fcmService;
    }

    public DispatchCallback(VideoPlayerActivity videoPlayerActivity, int id) {
        this.mode = 1;
        this.context = videoPlayerActivity;
        this.id = id;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                CallNotifier.onCallerPhotoLoaded(this.id, (FcmService) this.context, (Bitmap) obj);
                break;
            // Any mode other than 0 takes this branch; here the argument must be a String, or the
            // cast throws ClassCastException.
            default:
                VideoPlayerActivity.addChapter(this.id, (VideoPlayerActivity) this.context, (String) obj);
                break;
        }
        return unit;
    }
}
