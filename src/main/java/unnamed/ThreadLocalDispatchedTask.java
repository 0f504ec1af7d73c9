/*
 * Applies a result to its delegate under the delegate's thread context, and keeps a per-thread
 * saved pair of context and state to put back first. enqueue restores and clears that pair,
 * unwraps the result, installs the delegate's context and applies the value. It then restores the
 * old state, on success or before rethrowing, unless startDispatch returned a task whose
 * hasPendingContext is false.
 */
package unnamed;

public final class ThreadLocalDispatchedTask extends DelegatingSink {
   public final ThreadLocal threadLocal;
   private volatile boolean threadLocalIsSet;

   public ThreadLocalDispatchedTask(CoroutineContextElement context, SuspendFrame frame) {
      // KEY is added to the context only when it is missing.
      super(frame, context.get(ContextKey.KEY) == null ? context.plus(ContextKey.KEY) : context);
      this.threadLocal = new ThreadLocal();
      // Capture the thread context only when the frame has no holder installed
      if (!(frame.getContext().get(PesPayloadFactory.HOLDER_KEY) instanceof CoroutineContextHolder)) {
         Object state = BytesUtil.updateThreadContext(context, null);
         BytesUtil.restoreThreadContext(context, state);
         this.setThreadContext(context, state);
      }

   }

   /**
    * Returns true when no context was ever set or when this thread still holds a pair, and clears
    * the slot either way. After a set, a second call on the same thread therefore returns false.
    */
   public final boolean hasPendingContext() {
      boolean isSet = this.threadLocalIsSet;
      boolean result = false;
      if (!isSet || this.threadLocal.get() != null) {
         result = true;
      }

      this.threadLocal.remove();
      return result;
   }

   public final void setThreadContext(CoroutineContextElement context, Object state) {
      this.threadLocalIsSet = true;
      this.threadLocal.set(new Pair2(context, state));
   }

   @Override
   public final void enqueue(Object result) {
      if (this.threadLocalIsSet) {
         Pair2 saved = (Pair2) this.threadLocal.get();
         if (saved != null) {
            BytesUtil.restoreThreadContext((CoroutineContextElement) saved.first, saved.second);
         }

         this.threadLocal.remove();
      }

      Object value = FlowTransformFactory.unwrap(result);
      ContextHolder delegate = this.delegate;
      CoroutineContextElement context = delegate.getContext();
      ThreadLocalDispatchedTask undispatched = null;
      Object oldState = BytesUtil.updateThreadContext(context, null);
      if (oldState != BytesUtil.UNDEFINED) {
         undispatched = BytesUtil.startDispatch(delegate, context, oldState);
      }

      try {
         this.delegate.apply(value);
      } catch (Throwable e) {
         if (undispatched == null || undispatched.hasPendingContext()) {
            BytesUtil.restoreThreadContext(context, oldState);
         }
         throw e;
      }

      if (undispatched != null && !undispatched.hasPendingContext()) {
         return;
      }

      BytesUtil.restoreThreadContext(context, oldState);
   }
}
