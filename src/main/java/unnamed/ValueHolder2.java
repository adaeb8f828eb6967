package unnamed;

import java.io.Serializable;

/**
 * Mutable holder of a single element.
 */
public final class ValueHolder2<T> implements Serializable
{
	/**
	 * The wrapped element.
	 */
	public T element;

	@Override
	public String toString()
	{
		// Gives "null" when no element is set, as String.valueOf does for null.
		return String.valueOf(element);
	}
}
