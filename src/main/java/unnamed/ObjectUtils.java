package unnamed;

import java.io.Serializable;

/**
 * ObjectUtils
 */
public class ObjectUtils {
    /**
     * firstNonNull
     *
     * @param a 对象a
     * @param b 对象b
     * @param <T> 类型
     * @return T
     */
    public static <T> T firstNonNull(T a, T b) {
        // Returns b whenever a is null, so the result is null when both are null.
        return a != null ? a : b;
    }

    /**
     * Serializable sentinel that resolves to the shared instance when deserialized.
     */
    public static class SerializableSentinel implements Serializable {

        /**
         * serialVersionUID.
         */
        public static final long serialVersionUID = 7092611880189329093L;

        /**
         * readResolve.
         *
         * @return Object
         */
        private Object readResolve() {
            return SENTINEL;
        }
    }

    /**
     * SENTINEL.
     */
    public static final SerializableSentinel SENTINEL = new SerializableSentinel();

}
