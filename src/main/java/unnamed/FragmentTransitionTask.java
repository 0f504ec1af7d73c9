/*
 * Function0 callback whose behavior is fixed at construction by state: 0 begins a transition on
 * the container through manager.f, and any other value either completes animating immediately or
 * animates manager.p back to start, depending on manager.c. The two constructors differ only in
 * argument order, which selects the state, so swapping container and transitionObject in a call
 * changes the mode. Every branch returns the same ez5.a value.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class FragmentTransitionTask extends gc2 implements Function0 {
    public final int state;
    public final androidx.fragment.app.h manager;
    public final ViewGroup container;
    public final Object transitionObject;

    public FragmentTransitionTask(androidx.fragment.app.h manager, Object transitionObject, ViewGroup container) {
        super(0);
        this.state = 1;
        this.manager = manager;
        this.transitionObject = transitionObject;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        int state = this.state;
        ez5 unit = ez5.a;
        ViewGroup container = this.container;
        Object transitionObject = this.transitionObject;
        androidx.fragment.app.h manager = this.manager;
        switch (state) {
            case 0:
                manager.f.beginTransition(container, transitionObject);
                return unit;
            default:
                {
                    ArrayList operations = manager.c;
                    TransitionImpl transitions = manager.f;
                    done: {
                        if (!operations.isEmpty()) {
                            int size = operations.size();
                            int index = 0;
                            Object operation;
                            // Scans operations in order until it finds one whose a.g is false; if
                            // all are true, or the list is empty, control reaches the
                            // animate-to-start path instead.
                            do {
                                if (index >= size) {
                                    break done;
                                }
                                operation = operations.get(index);
                                index++;
                            } while (((androidx.fragment.app.i) operation).a.g);
                            if (androidx.fragment.app.FragmentManager.L(2)) {
                                Log.v("FragmentManager", "Completing animating immediately");
                            }
                            // The end listener is registered on the first operation's a.c before
                            // the signal is cancelled, so the cancel happens with TaskRunnable6
                            // already attached.
                            CancellationSignal2 signal = new CancellationSignal2(0);
                            transitions.setTransitionEndListener(((androidx.fragment.app.i) operations.get(0)).a.c, transitionObject, signal, new TaskRunnable6(20, manager));
                            signal.cancel();
                            return unit;
                        }
                    }
                    if (androidx.fragment.app.FragmentManager.L(2)) {
                        Log.v("FragmentManager", "Animating to start");
                    }
                    Object containerObject = manager.p;
                    // Dereferences manager.p, so a null value fails with a NullPointerException
                    // before animateToStart is called.
                    containerObject.getClass();
                    transitions.animateToStart(containerObject, new androidx.fragment.app.g(manager, 0, container));
                    return unit;
                }
        }
    }

    public FragmentTransitionTask(androidx.fragment.app.h manager, ViewGroup container, Object transitionObject) {
        super(0);
        this.state = 0;
        this.manager = manager;
        this.container = container;
        this.transitionObject = transitionObject;
    }
}
