/*
 * Logging contract with four levels and a per-level enabled check; only info and debug take a
 * throwable.
 */
package unnamed;

public interface Logger4 {
    void info(Object message);

    void info(Object message, Throwable throwable);

    void debug(Object message);

    void debug(Object message, Throwable throwable);

    void warn(Object message);

    void error(Object message);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();
}
