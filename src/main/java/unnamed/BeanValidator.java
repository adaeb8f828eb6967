/*
 * Validates a bean by fetching the class's field rule set from a static concurrent cache, building
 * and caching it on first use, and applies it only if it has rules. A null bean throws
 * MessageException.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * bean验证器
 */
public class BeanValidator {

    public static final Map<Class<?>, FieldRuleSet<?>> validatorCache
            = new ConcurrentHashMap<Class<?>, FieldRuleSet<?>>();

    public static FieldRuleSet<?> getValidator(Class<?> clazz) throws MessageException {
        if (validatorCache.containsKey(clazz)) {
            return validatorCache.get(clazz);
        }
        FieldRuleSet<?> fieldRuleSet = new FieldRuleSet(clazz);
        validatorCache.put(clazz, fieldRuleSet);

        return fieldRuleSet;
    }

    public static <T> void validate(T bean) throws MessageException {
        if (bean == null) {
            throw new MessageException("validate bean is null");
        }
        FieldRuleSet fieldRuleSet = getValidator(bean.getClass());
        if (!fieldRuleSet.hasRules()) {
            return;
        }
        fieldRuleSet.apply(bean);
    }
}
