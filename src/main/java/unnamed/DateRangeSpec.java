package unnamed;

/**
 * Abstract class representing a specification of a date range, including its begin, end and format of date.
 */
public abstract class DateRangeSpec
{
	/**
	 * Date format.
	 */
	public abstract DateFormat2 getFormat();

	/**
	 * Begin of the range.
	 */
	public abstract NumericValue getBegin();

	/**
	 * End of the range.
	 */
	public abstract NumericValue getEnd();
}
