/*
 * Checks that a character sequence's length lies within a Range2 annotation's min and max, which
 * initialize validates and stores before isValid runs.
 */
package unnamed;

public class LengthRangeValidator implements ConstraintValidator<Range2,CharSequence> 
{

	public String errorMessage;
	public int minLength;
	public int maxLength;
	@Override
	public void initialize(String fieldName, Range2 annotation) throws MessageException 
	{
		RangeValidator.validateRange(annotation);
		this.minLength = annotation.min();
		this.maxLength = annotation.max();
		this.errorMessage = ValidationMessages.lengthMessage(annotation, fieldName);
	}

	@Override
	public boolean isValid(CharSequence value) {
		// Null counts as valid, and both bounds are inclusive: with min 2 and max 5, "ab" passes
		// and "abcdef" fails.
		if( value==null)
			return true;
		int length = value.length();
		if( length<minLength || length>maxLength)
			return false;
		return true;
	}

	@Override
	public String getMessage() {
		return errorMessage;
	}

}
