/*
 * Holds listeners without duplicates, compared by equals, and passes each to a callback. notifyAll
 * walks a snapshot, so callbacks may add or remove listeners mid-loop; listeners added during a
 * call wait for the next call.
 */
package jp.co.sysalia.android;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListenerPool<T> {
	private final List<T> mListeners = Collections
			.synchronizedList(new LinkedList<T>());

	public boolean add(final T listener) {
		// Locks the same monitor the synchronized list uses, so the duplicate check and the add
		// are atomic.
		synchronized (mListeners) {
			return (!this.contains(listener) && mListeners.add(listener));
		}
	}

	public boolean remove(final T listener) {
		return mListeners.remove(listener);
	}

	public boolean contains(final T listener) {
		return mListeners.contains(listener);
	}

	public <E> void notifyAll(final Callback<T, E> callback, final E param) {
		for (final T listener : new LinkedList<T>(mListeners)) { // copy listeners
			if (this.contains(listener)) { // skip listeners removed since the copy was taken
				callback.call(listener, param);
			}
		}
	}

	// abstraction for typed Listener Callback
	public interface Callback<T, E> {
		public void call(final T listener, final E param);
	}
}
