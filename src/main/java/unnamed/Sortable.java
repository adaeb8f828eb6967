package unnamed;

/**
 * A {@link BoundedComparable} over a type whose elements are
 * {@link Comparable} with each other.
 *
 * @see BoundedComparable
 * @see Comparable
 */
public interface Sortable<T extends Comparable<? super T>> extends BoundedComparable<T>
{
}
