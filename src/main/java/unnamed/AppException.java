/*
 * Unchecked exception carrying a message and, optionally, a cause.
 */
package unnamed;

public final class AppException extends RuntimeException {

	public AppException(String s) {
		super(s);
	}

	public AppException(String s, Throwable t) {
		super(s, t);
	}
}
