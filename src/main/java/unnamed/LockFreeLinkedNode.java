/*
 * A node of a doubly linked list whose next and prev links are read and swapped with Unsafe, at
 * field offsets found once in the static initialiser. A next link equal to CollectionUtil.CLOSED
 * makes getNext report null. unlink splices a node out by pointing its nearest live neighbours at
 * each other, and subclasses decide through isRemoved which nodes count as gone.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class LockFreeLinkedNode {
	
	public static final long NEXT_OFFSET;
	
	private volatile Object _next;
	
	private volatile Object _prev;
	
	public static final AtomicReferenceFieldUpdater PREV_UPDATER;
	
	public static final long PREV_OFFSET;

	static {
		try {
			Unsafe unsafe = UnsafeAccess.UNSAFE;
			NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeLinkedNode.class.getDeclaredField("_next"));
			PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_prev");
			PREV_OFFSET = unsafe.objectFieldOffset(LockFreeLinkedNode.class.getDeclaredField("_prev"));
		}
		catch(Throwable t) {
			// Any reflection failure is rethrown unchanged as an unchecked throw, which also lets
			// the compiler accept the final fields as assigned.
			throw sneakyThrow(t);
		}
	}

	public LockFreeLinkedNode(ResultItem initialPrev) {
		this._prev = initialPrev;
	}

	public final void clearPrev() {
		PREV_UPDATER.lazySet(this, null);
	}

	public final LockFreeLinkedNode getNext() {
		Unsafe unsafe = UnsafeAccess.UNSAFE;
		Object next = unsafe.getObjectVolatile(this, NEXT_OFFSET);
		if(next == CollectionUtil.CLOSED) {
			return null;
		}
		return (LockFreeLinkedNode) next;
	}

	// Links the nearest live neighbours on both sides of this node to each other, retrying until stable.
	public final void unlink() {
		if(this.getNext() == null) {
			return;
		}
		main_loop: while(true) {
			Unsafe unsafe = UnsafeAccess.UNSAFE;
			LockFreeLinkedNode prev;
			// Walks back along prev links past removed nodes to the nearest live predecessor, or
			// to null.
			for(prev = (LockFreeLinkedNode) unsafe.getObjectVolatile(this, PREV_OFFSET); prev != null && prev.isRemoved();
					prev = (LockFreeLinkedNode) UnsafeAccess.UNSAFE.getObjectVolatile(prev, PREV_OFFSET)) {}
			LockFreeLinkedNode next = this.getNext();
			next.getClass();
			while(true) {
				LockFreeLinkedNode successor = next;
				if(successor.isRemoved()) {
					// A removed node whose next is null stops the walk and becomes the successor
					// itself.
					next = successor.getNext();
					if(next != null) {
						continue;
					}
				}
				while(true) {
					Object successorPrev = UnsafeAccess.UNSAFE.getObjectVolatile(successor, PREV_OFFSET);
					// A successor with a null prev keeps it null; otherwise its prev is swung to
					// the live predecessor found above.
					LockFreeLinkedNode newPrev = successorPrev == null ? null : prev;
					Unsafe casUnsafe;
					do {
						casUnsafe = UnsafeAccess.UNSAFE;
						if(casUnsafe.compareAndSwapObject(successor, PREV_OFFSET, successorPrev, newPrev)) {
							if(prev != null) {
								casUnsafe.putObjectVolatile(prev, NEXT_OFFSET, successor);
							}
							// If either neighbour was removed in the meantime, the splice may
							// point at a dead node, so the whole search restarts.
							if(successor.isRemoved() && successor.getNext() != null || prev != null && prev.isRemoved()) {
								continue main_loop;
							}
							return;
						}
					} while(casUnsafe.getObjectVolatile(successor, PREV_OFFSET) == successorPrev);
				}
			}
		}
	}

	public abstract boolean isRemoved();

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
