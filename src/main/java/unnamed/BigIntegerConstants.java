package unnamed;

import java.math.BigInteger;

/**
 * convenience class for BigInteger constants
 */
public interface BigIntegerConstants {
    /**
     * Interface fields are implicitly public static final, so every implementor shares this
     * constant.
     */
    BigInteger TWO = BigInteger.valueOf(2L);
}
