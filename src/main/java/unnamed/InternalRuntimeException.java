/*
 * Unchecked exception with a no-argument and a message constructor.
 */
package unnamed;

/**
 * 内部运行时异常
 */
public class InternalRuntimeException extends RuntimeException {
    public InternalRuntimeException() {
        super();
    }

    public InternalRuntimeException(String s) {
        super(s);
    }
}
