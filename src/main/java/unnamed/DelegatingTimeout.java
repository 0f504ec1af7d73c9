/*
 * Wraps another TimeoutBase and forwards every query and setter to it, so callers read and change
 * the delegate's deadline and timeout state. The delegate is a public mutable field, so replacing
 * it redirects all later calls. Methods that return a TimeoutBase pass back the delegate's own
 * return value, not this wrapper, so chained calls go on against the delegate.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/** A timeout which forwards calls to another. */
public final class DelegatingTimeout extends TimeoutBase {
  public TimeoutBase delegate;

  public DelegatingTimeout(TimeoutBase delegate) {
    this.delegate = delegate;
  }

  @Override
  public final TimeoutBase clearTimeout() {
    return delegate.clearTimeout();
  }

  @Override
  public final TimeoutBase clearDeadline() {
    return delegate.clearDeadline();
  }

  @Override
  public final long deadlineNanos() {
    return delegate.deadlineNanos();
  }

  @Override
  public final TimeoutBase deadline(long deadlineNanos) {
    return delegate.deadline(deadlineNanos);
  }

  @Override
  public final boolean hasDeadline() {
    return delegate.hasDeadline();
  }

  @Override
  public final void throwIfReached() throws InterruptedIOException {
    delegate.throwIfReached();
  }

  @Override
  public final TimeoutBase timeout(long timeout, TimeUnit unit) {
    return delegate.timeout(timeout, unit);
  }

  @Override
  public final long timeoutNanos() {
    return delegate.timeoutNanos();
  }
}
