/*
 * Abstract numeric value, read as an int or through probe() as a BigInteger.
 */
package unnamed;

import java.math.BigInteger;

public abstract class NumericValue implements BigIntegerConstants {
    public abstract int intValue();

    public abstract BigInteger probe();
}
