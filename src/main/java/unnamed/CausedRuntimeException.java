/*
 * Unchecked exception that can carry a cause: the two-argument constructor appends the cause's
 * toString to the message as "(Caused by ...)" and keeps the cause in its own field, which
 * getCause returns.
 */
package unnamed;

public class CausedRuntimeException extends RuntimeException {
    /**
     * Constructors
     */
    public CausedRuntimeException() {
        super();
    }

    public CausedRuntimeException(String s) {
        super(s);
    }

    public CausedRuntimeException(String s, Throwable t) {
        super(new StringBuffer().append(s).append(" (Caused by ").append(t).append(")").toString());
        cause = t;
    }

    public CausedRuntimeException(Throwable t) {
        this(t == null ? null : t.toString(), t);
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    public static final long serialVersionUID = 8486587136871052495L;
    public Throwable cause = null;
}
