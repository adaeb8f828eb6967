package unnamed;

/**
 * A failure while disposing a group of subscriptions (unchecked, like the errors dispose() may raise).
 */
public class UnsubscribeException extends RuntimeException {
}
