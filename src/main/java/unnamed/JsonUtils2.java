package unnamed;

/**
 * JSON conversion: JsonUtil under another name.
 */
public class JsonUtils2 extends JsonUtil {
}
