/*
 * Routes touches to one of five static handlers chosen by kind and keeps each handler's arguments
 * in four loosely typed fields. The first constructor takes kind from its caller, while the others
 * fix kind at 4, 3 and 2. onTouch casts the fields back to the types each branch needs, so what a
 * field holds depends on kind.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.MotionEvent;
import android.view.View;

import com.welvilin.resalaty.CalendarActivity;
import com.welvilin.resalaty.MediaEditorActivity;

import java.io.Serializable;

public final class DelegatingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final FloatHolder state;
    public final Object target;
    public final Object holder;
    public final Serializable extra;

    /**
     * Only kinds 0 and 1 fit this constructor: the other branches cast target to types that an
     * IntRef is not.
     */
    public DelegatingTouchListener(FloatHolder p1, Ref.IntRef p2, Object p3, Ref.BooleanRef p4, int kind) {
        this.kind = kind;
        this.state = p1;
        this.target = p2;
        this.holder = p3;
        this.extra = p4;
    }

    public DelegatingTouchListener(FloatHolder p1, FloatHolder floatRef, Ref.BooleanRef booleanRef, com.welvilin.resalaty.OfflineBanner holder) {
        this.kind = 4;
        this.state = p1;
        this.target = floatRef;
        this.extra = booleanRef;
        this.holder = holder;
    }

    /**
     * Stores the activity in target and the second FloatHolder in extra, which is where branch 3
     * reads them.
     */
    public DelegatingTouchListener(MediaEditorActivity mediaEditorActivity, EditorElement holder, FloatHolder floatRef, FloatHolder state) {
        this.kind = 3;
        this.target = mediaEditorActivity;
        this.holder = holder;
        this.state = floatRef;
        this.extra = state;
    }

    /**
     * The overlay goes into target and the BooleanRef into extra, the reverse of the parameter
     * names, matching the casts in branch 2.
     */
    public DelegatingTouchListener(FloatHolder state, Ref.BooleanRef target, com.welvilin.resalaty.AudioNoteOverlay extra, AudioNote holder) {
        this.kind = 2;
        this.state = state;
        this.target = extra;
        this.extra = target;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        FloatHolder floatHolder = this.state;
        Object targetObj = this.target;
        Object holderObj = this.holder;
        Serializable extraObj = this.extra;

        switch (kind) {
            case 0:
                return CalendarActivity.handleCalendarTouch(floatHolder, (Ref.IntRef) targetObj, (CalendarActivity) holderObj, (Ref.BooleanRef) extraObj, event);
            case 1:
                return com.welvilin.resalaty.CalendarFragment.handleCalendarTouch(floatHolder, (Ref.IntRef) targetObj, (com.welvilin.resalaty.CalendarFragment) holderObj, (Ref.BooleanRef) extraObj, event);
            case 2:
                return com.welvilin.resalaty.AudioNoteOverlay.onBubbleTouch(floatHolder, (Ref.BooleanRef) extraObj, (com.welvilin.resalaty.AudioNoteOverlay) targetObj, (AudioNote) holderObj, v, event);
            case 3:
                // Kind 3 always reports the event as consumed, whatever onEditTouch does.
                MediaEditorActivity.onEditTouch((MediaEditorActivity) targetObj, (EditorElement) holderObj, floatHolder, (FloatHolder) extraObj, v, event);
                return true;
            // The default branch serves kind 4. extra must be Serializable, so Ref.BooleanRef and
            // FloatHolder have to implement it.
            default:
                return com.welvilin.resalaty.OfflineBanner.handleCapsuleTouch(floatHolder, (FloatHolder) targetObj, (Ref.BooleanRef) extraObj, (com.welvilin.resalaty.OfflineBanner) holderObj, v, event);
        }
    }
}
