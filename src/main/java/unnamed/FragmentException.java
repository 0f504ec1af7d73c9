/*
 * Runtime exception that carries a message and the fragment involved; a null fragment fails at
 * getClass.
 */
package unnamed;

public final class FragmentException extends RuntimeException {
    public final androidx.fragment.app.Fragment fragmentManager;

    public FragmentException(androidx.fragment.app.Fragment fragmentManager, String message) {
        super(message);
        fragmentManager.getClass();
        this.fragmentManager = fragmentManager;
    }
}
