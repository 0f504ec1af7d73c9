package unnamed;

import androidx.transition.Transition;

/**
 * One transition event handed to a listener (cancel, pause or resume), as the transition's own
 * notification constants do; the library's interface for this is not public.
 */
public interface ListenerNotifier {
    void notifyListener(Transition.TransitionListener listener, Transition source, boolean reversed);
}
