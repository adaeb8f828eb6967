/*
 * Checks a Long against a Range annotation's inclusive min and max, and on failure stores a
 * message naming the field for getMessage.
 */
package unnamed;

public class LongRangeValidator implements ConstraintValidator<Range,Long>
{
	public Long min,max;
	public String errorMessage;
	public String fieldName;

	@Override
	public void initialize(String fieldName, Range annotation) throws MessageException
	{
		this.min = annotation.min();
		this.max = annotation.max();
		this.fieldName = fieldName;
	}
	
	@Override
	public boolean isValid(Long value)
	{
		StringBuilder msg;
		// Unlike the length check, null fails here; with field age and min 1, a value of 0 sets
		// "age must >= 1".
		if (value==null)
		{
			msg = new StringBuilder();
			msg.append(fieldName);
			msg.append(" is null");
		}
		else if (value<min)
		{
			msg = new StringBuilder();
			msg.append(fieldName);
			msg.append(" must >= ");
			msg.append(min);
		}
		else if (value>max)
		{
			msg = new StringBuilder();
			msg.append(fieldName);
			msg.append(" must <= ");
			msg.append(max);
		}
		else
		{
			// A passing value leaves any earlier failure message in place.
			return true;
		}

		errorMessage = msg.toString();
		return false;
	}

	@Override
	public String getMessage()
	{
		return errorMessage;
	}
}
