package unnamed;

/** Thrown by a card view for an operation its kind of card does not support. */
public class MethodNotSupportedException extends Exception {
}
