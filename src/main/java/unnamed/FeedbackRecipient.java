/*
 * Adds nothing to BaseCallback beyond a distinct type name.
 */
package unnamed;

public interface FeedbackRecipient extends BaseCallback
{
}
