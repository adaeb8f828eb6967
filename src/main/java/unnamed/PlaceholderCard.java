/*
 * Declares a subclass of EmptyWrapper with no members of its own.
 */
package unnamed;

public class PlaceholderCard extends EmptyWrapper {

}
