/*
 * Copies an object by calling its public clone method through reflection. Reflective failures
 * become either the checked CloneNotSupportedException or a linkage error.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectCloner {

    /**
     * 克隆源对象
     *
     * @param source 被克隆的对象
     * @return 克隆成功后的对象
     * @throws CloneNotSupportedException 如果一个对象的类或者父类不支持克隆的话，会抛出此异常。
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneObject(T source) throws CloneNotSupportedException {

        // 为null的对象直接返回null
        if (source == null) {
            return null;
        }

        // 未实现Cloneable接口的对象抛出不支持克隆异常
        if (!(source instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }

        return (T) cloneObject(source.getClass(), source);
    }

    private static <T> Object cloneObject(
            Class<T> clz, Object source) throws CloneNotSupportedException {

        Method cloneMethod;
        try {
            // getMethod finds only public methods, so a Cloneable class that keeps Object's
            // protected clone ends here with NoSuchMethodError.
            cloneMethod = clz.getMethod("clone");
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(e.getMessage());
        }

        try {
            return cloneMethod.invoke(source);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by clone itself arrive wrapped. A CloneNotSupportedException is
            // rethrown unchanged; any other cause is wrapped in an Error.
            Throwable targetException = e.getCause();
            if (targetException instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) targetException;
            } else {
                throw new Error("Unexpected exception", targetException);
            }
        } catch (IllegalAccessException e) {
            // This is raised when the public clone cannot be called reflectively, for example
            // because it is declared in a non-public class.
            throw new IllegalAccessError(e.getMessage());
        }
    }
}
