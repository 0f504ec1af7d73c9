package unnamed;

/** A controller's command handed to the session: run on the session's thread as that controller. */
public interface CommandArgument extends Runnable {
}
