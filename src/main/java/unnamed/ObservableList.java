/*
 * A List that takes change listeners; ChangeListener is an empty abstract base for them.
 */
package unnamed;

import java.util.List;

public interface ObservableList<T> extends List<T> {
    void addListener(ChangeListener<? extends ObservableList<T>> changeListener);

    void removeListener(ChangeListener<? extends ObservableList<T>> changeListener);

    abstract class ChangeListener<T extends ObservableList> {
    }
}
