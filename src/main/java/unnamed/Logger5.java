package unnamed;

/**
 * A named logger handed out by a ResultResolver2.
 */
public interface Logger5 {

    void info(String format, Object arg);
}
