package unnamed;

/**
 * Logging contract with four severities and an int level set through setLevel.
 */
public interface Logger2 {
    void setLevel(int level);

    void info(String message);

    void debug(String message);

    void warn(String message);

    void error(String message);
}
