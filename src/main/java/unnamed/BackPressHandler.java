package unnamed;

/**
 * A home page fragment that wants first claim on the back button. handleBackPressed returns true
 * when it consumed the press (e.g. closed an inner panel), so the shell does nothing more.
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}
