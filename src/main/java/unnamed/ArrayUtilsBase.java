package unnamed;

/**
 * Base of the array helpers; it adds nothing of its own.
 */
public class ArrayUtilsBase {
}
