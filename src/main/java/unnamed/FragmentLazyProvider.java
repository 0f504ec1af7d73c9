/*
 * Lazily supplies one of four values tied to a FragmentActivity, chosen by switching_field. Code 0
 * gives a view-model factory built from the activity's application, the activity itself and its
 * intent extras. Code 1 calls reportFullyDrawn. Code 2 gives a FullyDrawnTracker whose callback is
 * another instance of this class with code 1. Any other code gives a BackDispatcher.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;

public final class FragmentLazyProvider extends Lambda implements Function0 {
    public final androidx.fragment.app.FragmentActivity caller;
    public final int switching_field;

    public FragmentLazyProvider(androidx.fragment.app.FragmentActivity wVar, int i) {
        super(0);
        this.switching_field = i;
        this.caller = wVar;
    }

    @Override
    public final Object invoke() {
        int i = this.switching_field;
        androidx.fragment.app.FragmentActivity wVar = this.caller;
        switch (i) {
            case 0:
                Application application = wVar.getApplication();
                Intent intent = wVar.getIntent();
                // A null intent yields null extras instead of an exception.
                return new FragmentViewModelFactory(application, wVar, intent != null ? intent.getExtras() : null);
            case 1:
                wVar.reportFullyDrawn();
                return UnitValue.INSTANCE;
            case 2:
                return new FullyDrawnTracker(FragmentUtils.resolveOwner(wVar), new FragmentLazyProvider(wVar, 1));
            default:
                BackDispatcher backDispatcher = new BackDispatcher(new FragmentRunnable(wVar, 1));
                // On API 33 and above, the dispatcher is handed to the activity's V: directly on
                // the main thread, or posted to the main looper from any other thread. Below 33 it
                // is only returned.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Objects2.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        wVar.V(backDispatcher);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable7(wVar, 17, backDispatcher));
                    }
                }
                return backDispatcher;
        }
    }
}
