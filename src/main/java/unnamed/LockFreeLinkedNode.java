package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

/**
 * Doubly linked node. `_next` is read through Unsafe, and `_prev` through both an updater and a
 * raw offset. A next of CollectionUtil.CLOSED means no successor.
 */
public abstract class LockFreeLinkedNode {
	
	public static final long NEXT_OFFSET;
	
	private volatile Object _next;
	
	private volatile Object _prev;
	
	public static final AtomicReferenceFieldUpdater PREV_UPDATER;
	
	public static final long PREV_OFFSET;

	static {
		// The strings must match the declared field names, or class loading fails. Any failure is
		// rethrown unchecked.
		try {
			Unsafe var_inst_x = UnsafeAccess.UNSAFE;
			NEXT_OFFSET = var_inst_x.objectFieldOffset(LockFreeLinkedNode.class.getDeclaredField("_next"));
			PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_prev");
			PREV_OFFSET = var_inst_x.objectFieldOffset(LockFreeLinkedNode.class.getDeclaredField("_prev"));
		}
		catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public LockFreeLinkedNode(ResultItem initialPrev) {
		this._prev = initialPrev;
	}

	public final void clearPrev() {
		// lazySet orders the write without a full fence, so other threads may see the old prev
		// briefly.
		PREV_UPDATER.lazySet(this, null);
	}

	public final LockFreeLinkedNode getNext() {
		Unsafe var_inst = UnsafeAccess.UNSAFE;
		long val_next = NEXT_OFFSET;
		Object obj_val = var_inst.getObjectVolatile(this, val_next);
		// The CLOSED sentinel is reported as null, so callers treat it as the list end.
		if(obj_val == CollectionUtil.CLOSED) {
			return null;
		}
		return (LockFreeLinkedNode) obj_val;
	}

	// Links the nearest live neighbours on both sides of this node to each other, retrying until stable.
	public final void unlink() {
		// A node whose next is null or CLOSED has nothing to unlink.
		if(this.getNext() == null) {
			return;
		}
		main_loop: while(true) {
			Unsafe unsafe = UnsafeAccess.UNSAFE;
			long prev_val = PREV_OFFSET;
			LockFreeLinkedNode prev_next;
			// Steps back past removed nodes to the nearest live predecessor, or null.
			for(prev_next = (LockFreeLinkedNode) unsafe.getObjectVolatile(this, prev_val); prev_next != null && prev_next.isRemoved();
					prev_next = (LockFreeLinkedNode) UnsafeAccess.UNSAFE.getObjectVolatile(prev_next, prev_val)) {}
			LockFreeLinkedNode curr = this.getNext();
			curr.getClass();
			while(true) {
				LockFreeLinkedNode node_prev = curr;
				// Skips removed successors. A removed node whose next is null is kept as the
				// stopping point.
				if(node_prev.isRemoved()) {
					curr = node_prev.getNext();
					if(curr != null) {
						continue;
					}
				}
				while(true) {
					Object curr_node_prev = UnsafeAccess.UNSAFE.getObjectVolatile(node_prev, prev_val);
					// A successor whose prev is already null keeps null rather than gaining a
					// predecessor.
					LockFreeLinkedNode new_prev_node = curr_node_prev == null ? null : prev_next;
					Unsafe curr_obj_val;
					do {
						curr_obj_val = UnsafeAccess.UNSAFE;
						if(curr_obj_val.compareAndSwapObject(node_prev, PREV_OFFSET, curr_node_prev, new_prev_node)) {
							if(prev_next != null) {
								curr_obj_val.putObjectVolatile(prev_next, NEXT_OFFSET, node_prev);
							}
							// If either neighbour was removed during the swap, the links may be
							// stale, so start over.
							if(node_prev.isRemoved() && node_prev.getNext() != null || prev_next != null && prev_next.isRemoved()) {
								continue main_loop;
							}
							return;
						}
					} while(curr_obj_val.getObjectVolatile(node_prev, prev_val) == curr_node_prev);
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
