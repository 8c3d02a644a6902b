// Stand-in for AndEngine's GenericPool: hands back a recycled item, else allocates a new one.
package org.andengine.util.adt.pool;

import java.util.ArrayDeque;

public abstract class GenericPool<T> {
	private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		final T item = this.mAvailableItems.poll();
		return item != null ? item : this.onAllocatePoolItem();
	}

	public synchronized void recyclePoolItem(final T pItem) {
		this.mAvailableItems.push(pItem);
	}
}
