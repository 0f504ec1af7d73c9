package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.FcmService;
import com.welvilin.resalaty.VideoPlayerActivity;

public final class DispatchCallback implements fs1 {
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

    @Override // unnamed.fs1
    public final Object b(Object obj) {
        int i = this.mode;
        ez5 unit = ez5.a;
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
