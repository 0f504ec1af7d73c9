/*
 * A completion callback that walks a parent's children in order and attaches a new copy of itself
 * to the next child. Once no child is left to wait for, it finalizes the parent.
 */
package unnamed;

public final class ChainedResume extends ErrorCallbackBase {
   public final ParentJob parent;
   public final FinishingState block;
   public final ChildHandle next;
   public final Object value;

   public ChainedResume(ParentJob parent, FinishingState block, ChildHandle next, Object value) {
      this.parent = parent;
      this.block = block;
      this.next = next;
      this.value = value;
   }

   @Override
   public final Object invoke(Object o) {
      // The argument must be a Throwable or the cast throws, and the returned Unit carries no
      // result.
      this.onError((Throwable) o);
      return Unit.INSTANCE;
   }

   @Override
   public final void onError(Throwable throwable) {
      // The throwable is not inspected. The walk resumes from the child after next.
      ChildHandle child = ParentJob.nextChild(next);
      ParentJob parent = this.parent;
      FinishingState block = this.block;
      Object value = this.value;
      if (child != null) {
         // Wait for the next remaining child; stop once a handler could be attached to one.
         do {
            if (JobHandlers.invokeOnCompletion(child.childJob, new ChainedResume(parent, block, child, value), 1) != EmptyHandle.INSTANCE) {
               return;
            }
            child = ParentJob.nextChild(child);
         } while (child != null);
      }
      parent.afterCompletion(parent.finalizeState(block, value));
   }
}
