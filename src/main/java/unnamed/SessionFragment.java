/*
 * A FragmentManager subclass with no members of its own, so all of its behavior is inherited.
 */
package unnamed;

public final class SessionFragment extends androidx.fragment.app.FragmentManager {
}
