package unnamed;

/**
 * Data-binding property ids; _all (0) means every property of an observed object changed.
 */
public class BR {
    public static final int _all = 0;
}
