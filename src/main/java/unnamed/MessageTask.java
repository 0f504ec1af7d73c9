/*
 * Deferred UI binding step that, when invoked, fills a message row through one of two static
 * MessagesActivity binders. The constructor used fixes the mode and the payload type together. The
 * SubjectData constructor sets mode 1, so invoke calls bindSubjectMessage; the CharSequence
 * constructor sets mode 0, so invoke calls bindTextMessage. Each binder receives the captured
 * views, activity, x value and bottom sheet, and invoke returns Unit.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.MessagesActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MessageTask implements Function0 {

    public final int mode;
    /**
     * Holds a SubjectData in mode 1 and a CharSequence in mode 0; invoke casts it according to
     * mode, so the two must match.
     */
    public final Object payload;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final MessagesActivity activity;
    public final LinearLayout container;
    public final float x;
    public final BottomSheetDialog bubble;

    public MessageTask(float x, BottomSheetDialog bubble, SubjectData subjectData, ImageView image, LinearLayout container, TextView title, TextView subtitle, MessagesActivity activity) {

        mode = 1;
        this.payload = subjectData;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.activity = activity;
        this.container = container;
        this.x = x;
        this.bubble = bubble;
    }

    public MessageTask(ImageView image, TextView title, CharSequence subject, TextView subtitle, MessagesActivity activity, LinearLayout container, float x, BottomSheetDialog bubble) {

        mode = 0;
        this.image = image;
        this.title = title;
        this.payload = subject;
        this.subtitle = subtitle;
        this.activity = activity;
        this.container = container;
        this.x = x;
        this.bubble = bubble;
    }

    @Override
    public final Object invoke() {

        Unit target = Unit.INSTANCE;
        switch (mode) {
            case 0: MessagesActivity.bindTextMessage(image, title, (CharSequence) payload, subtitle, activity, container, x, bubble);
                return target;
            default: MessagesActivity.bindSubjectMessage(x, bubble, (SubjectData)payload, image, container, title, subtitle, activity);
                return target;
        }
    }
}
