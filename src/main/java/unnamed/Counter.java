/*
 * Provides static increment and decrement entry points, each taking an int delta.
 */
package unnamed;

public class Counter {
    public static void increment(int delta) {

    }

    public static void decrement(int delta) {

    }
}
