package unnamed;

/**
 * 常见的模式匹配
 *
 */
public class ValueMatchers {
    /**
     * 是否有效的实体
     * @param textEntity ➤ target entity
     * @return ➤ valid/invalid
     */
    public static boolean isValid(TextEntity textEntity) {
        if (textEntity == null) {
            return false;
        }

        // A usable entity needs type, origin and standard all non-null.
        if (textEntity.getType() == null
                || textEntity.getOrigin() == null
                || textEntity.getStandard() == null) {
            return false;
        }

        return true;
    }

    /**
     * 普通文本是否与标准值相同
     * <p>例如</p>
     * <p>手机</p>
     * <p>手机</p>
     * <p>phone</p>
     * <p>phone</p>
     * @param textEntity target entity
     * @return valid/invalid
     */
    public static boolean hasEqualValues(TextEntity textEntity) {
        if (!isValid(textEntity)) {
            return false;
        }

        // isValid guarantees that origin is non-null here, so calling equals on it cannot throw.
        return textEntity.getOrigin().equals(textEntity.getStandard());
    }
}
