package unnamed;

/**
 * Base of the card-info beans sent by the server; the subclasses add their own fields.
 */
public class BaseCardInfo {
}
