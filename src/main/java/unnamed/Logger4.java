package unnamed;

/**
 * Logging contract. Callers can check the is*Enabled methods before building a costly message.
 */
public interface Logger4 {
    void info(Object obj);

    void info(Object obj, Throwable th);

    void debug(Object obj);

    void debug(Object obj, Throwable th);

    void warn(Object obj);

    void error(Object obj);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();
}
