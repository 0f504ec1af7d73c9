/*
 * Lets a result pass to the wrapped delegate at most once. It uses an int decision field read and
 * swapped through Unsafe at an offset found in the static initializer. deliver and enqueue follow
 * the same path.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ResumeOnceContinuation extends DelegatingSink {
	public static final long decisionOffset;

	private volatile int _decision;

	public ResumeOnceContinuation(ExecutionContext context, ResumableTask task) {
		super(context, task);
	}

	@Override
	public final void deliver(Object obj) {
		enqueue(obj);
	}

	/**
	 * The loop reads the decision. At 0 it tries to swap it to 2, retries if another thread
	 * changed it first, and returns without resuming the delegate once the swap succeeds. At 1 it
	 * resumes the unwrapped delegate with the recovered result. Any other value, such as 2, throws
	 * Already resumed.
	 */
	@Override
	public final void enqueue(final Object obj) {
		int i;
		Unsafe unsafe;
		long offset;
		Unsafe unsafe2;
		long offset2;
		do {
			unsafe = UnsafeAccess.UNSAFE;
			offset = decisionOffset;
			i = unsafe.getIntVolatile(this, offset);
			if (i != 0) {
				if (i != 1) {
					KeyParameterParser.throwIllegalState("Already resumed");
					return;
				} else {
					CollectionUtils.resumeCancellable(ThemeAndResourceUtils.unwrapDelegate(this.delegate), FlowTransformFactory.recoverResult(obj));
					return;
				}
			}
			unsafe2 = UnsafeAccess.UNSAFE;
			offset2 = decisionOffset;
		} while (!unsafe2.compareAndSwapInt(this, offset2, 0, 2));
	}

	static {
		try {
			// Any failure to find the field is rethrown, so the class cannot load without a valid
			// offset.
			decisionOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ResumeOnceContinuation.class.getDeclaredField("_decision"));
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	// Rethrows any throwable without having to declare it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
