package unnamed;

/**
 * JSON conversion: JsonUtil under another name.
 */
public class TaskJsonUtil extends JsonUtil {
}
