/*
 * Makes LiveData's protected setValue and postValue public by delegating to them unchanged.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class SettableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T t) {
        super.postValue(t);
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }
}
