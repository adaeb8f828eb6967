package unnamed;

/**
 * Stream helpers: IoUtils under another name.
 */
public class IoUtil extends IoUtils {
}
