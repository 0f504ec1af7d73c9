/*
 * Kotlin function callback that casts its argument to ChildInfo and passes it, with the stored
 * activity, image view and scale, to MessagesActivity.loadChildAvatar, then returns Unit.
 */
package unnamed;

import com.example.studntapp.ChildInfo;

import android.widget.ImageView;

import com.welvilin.resalaty.MessagesActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Loads the avatar into imageView at scale once the profile arrives. b casts its argument to
 * ChildInfo.
 */
public final class AvatarLoadCallback implements Function1 {
    public final MessagesActivity activity;
    public final ImageView imageView;
    public final float scale;

    public AvatarLoadCallback(MessagesActivity activity, ImageView imageView, float scale) {
        this.activity = activity;
        this.imageView = imageView;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object obj) {
        float scale = this.scale;
        // A non-ChildInfo argument throws ClassCastException here; a null argument passes through
        // the cast to loadChildAvatar unchanged.
        ChildInfo profile = (ChildInfo) obj;
        MessagesActivity.loadChildAvatar(this.activity, this.imageView, scale, profile);
        return Unit.INSTANCE;
    }
}
