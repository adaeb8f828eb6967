package unnamed;

import androidx.lifecycle.LiveData;

public class lf<T> extends LiveData<T> {

    /**
     * Both overrides only pass the value on to LiveData, adding no behaviour.
     */
    @Override
    public void a(T t) {
        super.a(t);
    }

    @Override
    public void b(T t) {
        super.b(t);
    }
}
