package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.Futures;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Several small runnables under one name, chosen by kind:
 * 0, a future's completion listener: first is the finished Future, second the ResultCallback3 that
 * gets its value (onSuccess) or its failure (onError);
 * 17, a posted reply: first is the androidx Consumer, second the result handed to it (may be null);
 * 18, resuming a coroutine on a dispatcher: first is the CoroutineDispatcher, second the
 * CancellableContinuation resumed with Unit without another dispatch;
 * SETTLE, one animation frame of a swipe-dismiss settle: first is the SwipeDismissBehavior, second
 * the view; the frame reposts itself while the drag helper still settles, and reports the dismiss
 * to the behavior's listener when it is done and the swipe was a dismiss.
 */
public final class FutureCallbackAdapter implements Runnable {
    public static final int SETTLE = -1;

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean dismiss;

    public FutureCallbackAdapter(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
        this.dismiss = false;
    }

    public FutureCallbackAdapter(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.first = behavior;
        this.kind = SETTLE;
        this.second = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ResultCallback3 callback = (ResultCallback3) second;
                Object value;
                try {
                    value = Futures.getDone((Future) first);
                } catch (ExecutionException e) {
                    callback.onError(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(value);
                return;
            }
            case 17:
                ((androidx.core.util.Consumer) first).accept(second);
                return;
            case 18:
                ((CancellableContinuation) second).resumeUndispatched((CoroutineDispatcher) first, Unit.INSTANCE);
                return;
            default: {
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) first;
                View view = (View) second;
                ViewDragHelper helper = dragHelperOf(behavior);
                if (helper != null && helper.continueSettling(true)) {
                    view.postOnAnimation(this);
                } else if (dismiss && behavior.getListener() != null) {
                    behavior.getListener().onDismiss(view);
                }
            }
        }
    }

    // The behavior keeps its drag helper in a field of its own package; read it by name.
    private static ViewDragHelper dragHelperOf(SwipeDismissBehavior behavior) {
        try {
            Field field = SwipeDismissBehavior.class.getDeclaredField("viewDragHelper");
            field.setAccessible(true);
            return (ViewDragHelper) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
