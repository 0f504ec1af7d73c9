/*
 * Function0 that acts on whatever a shared Ref.ObjectRef holds at the moment invoke() runs. Kinds
 * 0, 1 and 2 call the held value as a Function0, and fail with an uninitialized-property error
 * named render when nothing is stored. Every other kind returns a JSONObject holding the value
 * under the key tf. Any Throwable, including JSONException, is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.TeacherExamEditorActivity;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the branch in get(). Branches 0–2 run the supplier stored in holder; the default
 * branch wraps holder.element in JSON.
 */
public final class RenderCallable implements Function0 {
    public RenderCallable(Ref.ObjectRef holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final int kind;
    /**
     * Read at invoke time, not at construction, so the caller can fill or replace element after
     * creating this object.
     */
    public final Ref.ObjectRef holder;

    @Override
    public final Object invoke() {
        try {
            int i = this.kind;
            Unit unit = Unit.INSTANCE;
            Ref.ObjectRef holder = this.holder;
            switch (i) {
                case 0: {
                    int count = LiveRoomActivity.INITIAL_COUNT;
                    Object renderEngineRef = holder.element;
                    // holder.element must be set before get() runs, or throwUninitialized reports
                    // "render". If that call ever returns, throw null still ends the branch with
                    // an exception.
                    if (renderEngineRef == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("render");
                        throw null;
                    }
                    ((Function0) renderEngineRef).invoke();
                    return unit;
                }
                case 1: {
                    AudioNoteOverlay.Companion topics = AudioNoteOverlay.Companion;
                    Object callback = holder.element;
                    // Same null guard and error name as kind 0.
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("render");
                        throw null;
                    }
                    ((Function0) callback).invoke();
                    return unit;
                }
                case 2: {
                    AudioNoteOverlay.Companion topics2 = AudioNoteOverlay.Companion;
                    Object chatEndpoint = holder.element;
                    if (chatEndpoint == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("render");
                        throw null;
                    }
                    ((Function0) chatEndpoint).invoke();
                    return unit;
                }
                default: {
                    TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                    // JSONObject.put with a null value removes the key, so an empty holder yields
                    // {}.
                    return new JSONObject().put("tf", holder.element);
                }
            }
        } catch (Throwable th) {
            // Catching Throwable and rethrowing it lets the checked JSONException from put leave
            // invoke(), which declares no exceptions.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable escapes. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...), since the method never returns.
        throw (T) thrown;
    }
}
