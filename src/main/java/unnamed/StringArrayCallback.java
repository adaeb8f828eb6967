package unnamed;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface StringArrayCallback {

    /**
     * Delivers a string array.
     * @param res The string array
     */
    void onResult(String[] res);
}
