/*
 * Base fragment holding an insertion-ordered, duplicate-free set of listeners.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends androidx.fragment.app.Fragment {
    public final LinkedHashSet listeners = new LinkedHashSet<>();
}
