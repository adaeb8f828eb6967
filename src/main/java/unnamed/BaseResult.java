package unnamed;

/**
 * Base of the short-link service answers, filled field by field from their @Result keys.
 */
public class BaseResult {
}
