/*
 * Wraps a list's own iterator, passing traversal straight through while refusing removal, so the
 * list cannot be changed through it.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterator over a list that does not support removal.
 */
final class ReadOnlyIterator implements Iterator
{
	private final Iterator delegate;

	ReadOnlyIterator(ArrayList a_list)
	{
		delegate= a_list.iterator();
	}

	/*
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		return delegate.hasNext();
	}

	/*
	 * @see java.util.Iterator#next()
	 */
	public Object next()
	{
		return delegate.next();
	}

	/*
	 * @see java.util.Iterator#remove()
	 */
	public void remove()
	{
		// Always throws, whatever the position.
		throw new UnsupportedOperationException();
	}
}
