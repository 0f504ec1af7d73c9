/*
 * Answers getResult by forwarding to the delegate holder, which must be set before the call.
 */
package unnamed;

public final class DelegatingWrapper extends ResultHolder implements ResultSupplier {
   public ResultHolder delegate;

   @Override
   public final ComputedResult getResult() {
      return this.delegate.getResult();
   }
}
