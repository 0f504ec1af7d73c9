/*
 * Starts deferred view transitions on a scene root and tracks the transitions running per root.
 * beginDelayedTransition skips roots that are already pending or not yet laid out. Otherwise it
 * marks the root pending, clones the given or default transition, lets sceneChange pause that
 * root's running transitions and capture values, and then hooks a TransitionStarter to
 * attach-state and pre-draw events. The running-transition map sits in a thread-local weak
 * reference and is recreated once it has been collected.
 */
package unnamed;

import android.view.ViewGroup;

import com.welvilin.resalaty.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SceneTransitions {
    public static final TransitionSequence DEFAULT_TRANSITION;
    public static final ThreadLocal sRunningTransitions;
    public static final ArrayList sPendingTransitions;

    static {
        TransitionSequence defaultTransition = new TransitionSequence();
        defaultTransition.playTogether = false;
        defaultTransition.addTransition(new FadeTransition(2));
        defaultTransition.addTransition(new BoundsTransition());
        defaultTransition.addTransition(new FadeTransition(1));
        DEFAULT_TRANSITION = defaultTransition;
        sRunningTransitions = new ThreadLocal<>();
        sPendingTransitions = new ArrayList<>();
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, SceneTransition transition) {
        if (!sPendingTransitions.contains(sceneRoot)) {
            if (sceneRoot.isLaidOut()) {
                sPendingTransitions.add(sceneRoot);
                if (transition == null) {
                    transition = DEFAULT_TRANSITION;
                }
                // Working on a clone keeps DEFAULT_TRANSITION and the caller's instance free of
                // the values captured below for this root.
                transition = transition.clone();
                sceneChange(sceneRoot, transition);
                // sceneChange reads this tag before it is cleared here, so a scene still set on
                // the root is exited first.
                sceneRoot.setTag(R.id.transition_current_scene, null);
                TransitionStarter transitionStarter = new TransitionStarter();
                transitionStarter.transition = transition;
                transitionStarter.sceneRoot = sceneRoot;
                sceneRoot.addOnAttachStateChangeListener(transitionStarter);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
            }
        }
    }

    public static TransitionMap getRunningTransitions() {
        // Because the map is held weakly, it can be collected. A missing or cleared reference
        // produces a fresh empty map, which is stored for this thread.
        Reference reference = (WeakReference) sRunningTransitions.get();
        if (reference != null) {
            TransitionMap runningTransitions = (TransitionMap) reference.get();
            if (runningTransitions != null) {
                return runningTransitions;
            }
        }

        TransitionMap runningTransitions = new TransitionMap(0);
        sRunningTransitions.set(new WeakReference<>(runningTransitions));
        return runningTransitions;
    }

    public static void sceneChange(ViewGroup sceneRoot, SceneTransition transition) {
        ArrayList transitionListeners = (ArrayList) getRunningTransitions().get(sceneRoot);
        // Every transition already running on this root is paused before the new transition
        // captures its values.
        if (transitionListeners != null && transitionListeners.size() > 0) {
            int size = transitionListeners.size();
            for (int i = 0; i < size; i++) {
                ((SceneTransition) transitionListeners.get(i)).pause(sceneRoot);
            }
        }

        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }

        if (sceneRoot.getTag(R.id.transition_current_scene) == null) {
            return;
        }
        // A scene is still set on the root.
        SceneExit.exitCurrent();
    }
}
