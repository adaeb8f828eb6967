/*
 * Holds a JavaScript array as a mutable Java list. Every element written through add or set first
 * passes through JsonBridge.unwrapJavaScript, while get and size read the backing ArrayList
 * directly. The static coercion turns a script array object into such a list and yields null for
 * anything else.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class JavaScriptArray extends AbstractList<Object> {
    public List<Object> items;

    @Override
    public void add(int index, Object object) {
        items.add(index, JsonBridge.unwrapJavaScript(object));
    }

    @Override
    public boolean add(Object object) {
        return items.add(JsonBridge.unwrapJavaScript(object));
    }

    @Override
    public Object get(int i) {
        return items.get(i);
    }

    @Override
    public Object set(int i, Object object) {
        return items.set(i, JsonBridge.unwrapJavaScript(object));
    }

    @Override
    public int size() {
        return items.size();
    }

    public JavaScriptArray() {
        items = new ArrayList<>();
    }

    public static QuackCoercion<JavaScriptArray, Object> coercion = new QuackCoercion<JavaScriptArray, Object>() {
        @Override
        public JavaScriptArray coerce(Class type, Object object) {
            if (object instanceof JavaScriptObject) {
                JavaScriptObject jso = (JavaScriptObject) object;
                if (jso.isArray())
                    return readArray(jso);
            }
            return null;
        }

        public final JavaScriptArray readArray(JavaScriptObject jso) {
            JavaScriptArray array = new JavaScriptArray();
            // Reads the array's length property, then copies indices 0 to length-1 through add, so
            // each element is unwrapped; a length of 3 reads items 0, 1 and 2.
            int length = ((Number) jso.get("length")).intValue();
            for (int i = 0; i < length; i++) {
                array.add(jso.get(i));
            }
            return array;
        }
    };
}
