/*
 * Typed lookup where get returns the component bound to a key; components are themselves locators.
 */
package unnamed;

public interface ComponentLocator {
    <E extends Component2> E get(ComponentKey<E> componentKey);

    interface ComponentKey<E extends Component2> {
    }

    interface Component2 extends ComponentLocator {
    }
}
