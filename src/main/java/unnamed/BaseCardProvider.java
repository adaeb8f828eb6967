/*
 * Empty abstract base for CardProvider implementations; it adds no state or behaviour.
 */
package unnamed;

public abstract class BaseCardProvider implements CardProvider {
}
