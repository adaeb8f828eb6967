package unnamed;

import java.math.BigInteger;

/**
 * A card state format: how many sections it has and its numeric base.
 */
public interface DateFormat2 {
    int getSectionCount();

    BigInteger getBase();
}
