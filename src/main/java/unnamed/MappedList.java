/*
 * A read-only list view that maps each source element through mapper on every get, with nothing
 * cached. Changes to the source show through, and size always matches the source.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public final class MappedList extends AbstractList {
	public final Transformer mapper;
	public final List source;

	public MappedList(List list, Transformer transformer) {
		this.source = list;
		this.mapper = transformer;
	}

	@Override // java.util.AbstractList, java.util.List
	public final Object get(int i) {
		Object obj = this.source.get(i);
		return this.mapper.transform(obj);
	}

	@Override // java.util.AbstractCollection
	public final int size() {
		return this.source.size();
	}
}
