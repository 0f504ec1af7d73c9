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

    public DispatchCallback(int i, FcmService fcmService) {
        this.mode = 0;
        this.id = i;
        this.context = fcmService;
    }

    public DispatchCallback(VideoPlayerActivity videoPlayerActivity, int i) {
        this.mode = 1;
        this.context = videoPlayerActivity;
        this.id = i;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        int i2 = this.id;
        ContextWrapper contextWrapper = this.context;
        switch (i) {
            case 0:
                CallNotifier.onCallerPhotoLoaded(i2, (FcmService) contextWrapper, (Bitmap) obj);
                break;
            default:
                VideoPlayerActivity.addChapter(i2, (VideoPlayerActivity) contextWrapper, (String) obj);
                break;
        }
        return unit;
    }
}
