/*
 * Returns each released PoolItem key to the shared PoolItem.pool deque, locking on it; the value
 * is ignored.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledReleaser extends BasePool {

	public PooledReleaser(long j) {
		super(j);
	}

	@Override
	public final void release(Object key, Object obj) {
		PoolItem poolItem = (PoolItem) key;
		poolItem.getClass();
		ArrayDeque deque = PoolItem.pool;
		synchronized (deque) {
			deque.offer(poolItem);
		}
	}
}
