/*
 * Boxes an int into an Integer through Java autoboxing.
 */
package unnamed;

public class IntegerBoxer {
    public static Integer box(int value) {
        return value;
    }
}
