/*
 * Every iterator() call returns the same shared Objects2.EMPTY iterator instead of allocating one.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
	@Override // java.lang.Iterable
	public final Iterator iterator() {
		return Objects2.EMPTY;
	}
}
