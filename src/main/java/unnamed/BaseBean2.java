package unnamed;

import com.google.gson.JsonObject;

/**
 * A report bean that builds its own JSON.
 */
public abstract class BaseBean2 {
    public abstract JsonObject toJsonObject();
}
