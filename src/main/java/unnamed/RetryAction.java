/*
 * Stateless RetryState: all instances are equal, hash by the class name and print as Retry.
 */
package unnamed;

public final class RetryAction extends RetryState {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // An exact class check rather than instanceof keeps any subclass unequal.
        if (obj == null || RetryAction.class != obj.getClass()) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return RetryAction.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
