/*
 * Compares a region of one char sequence with a region of another, optionally ignoring case. Two
 * Strings go straight to String.regionMatches; any other pair is compared char by char.
 */
package unnamed;

public class TextRegionMatcher
{
    public static boolean regionMatches2(final CharSequence cs, final boolean ignoreCase, int thisStart, final CharSequence substring, int start, int length)
    {
        if ((cs instanceof String) && (substring instanceof String))
        {
            return ((String)cs).regionMatches(ignoreCase, thisStart, (String)substring, start, length);
        }
        else
        {
            int index1 = thisStart;
            int index2 = start;
            int tmpLen = length;

            // No range checks are made here, so an out-of-range index makes charAt throw. A length
            // of 0 or less matches at once, as the loop body never runs.
            while (tmpLen-- > 0)
            {
                final char c1 = cs.charAt(index1++);
                final char c2 = substring.charAt(index2++);

                if (c1 == c2)
                {
                    continue;
                }

                if (!ignoreCase)
                {
                    return false;
                }

                // Tries both case folds, as String.regionMatches does; for example 'a' and 'A'
                // differ but both upper-case to 'A', so they match.
                if ((Character.toUpperCase(c1) != Character.toUpperCase(c2)) && (Character.toLowerCase(c1) != Character.toLowerCase(c2)))
                {
                    return false;
                }
            }

            return true;
        }

    }
}
