package unnamed;

import android.content.Context;

import java.util.List;

/** A module that registers its services and initialises itself when the app starts. */
public interface ComponentRegistrar {
    List<Interceptor2> getServices(Context context);

    void initialize(Context context);
}
