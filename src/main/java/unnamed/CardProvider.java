package unnamed;

/**
 * Type of the card providers built on BaseCardProvider; nothing calls into it, so it declares no members.
 */
public interface CardProvider {
}
