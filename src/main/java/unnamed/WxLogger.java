package unnamed;

/**
 * Tag-and-message logger: the app's Logger under another name.
 */
public class WxLogger extends Logger {
}
