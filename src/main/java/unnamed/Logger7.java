package unnamed;

/**
 * Logger interface
 */
public interface Logger7 {
    /**
     * Info.
     *
     * @param type the type
     * @param msg  the msg
     */
    public void i(String type, String msg);

    /**
     * Warn.
     *
     * @param type the type
     * @param msg  the msg
     */
    public void w(String type, String msg);
}
