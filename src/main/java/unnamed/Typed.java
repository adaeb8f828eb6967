package unnamed;

/**
 * Marks a reflective handle that stands for a declared type.
 */
public interface Typed {
}
