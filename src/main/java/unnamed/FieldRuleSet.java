/*
 * Collects, by reflection, a FieldValidator for each field of a class and its superclasses that
 * has validators, then runs them against an instance. The name passed to each validator may carry
 * a prefix: prefix "order" with class Item gives "order.Item".
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldRuleSet<T> {

    public final List<FieldValidator> rules = new ArrayList<>();

    public final String className;

    public FieldRuleSet(Class<T> clazz) throws MessageException {
        this(null, clazz);
    }

    public FieldRuleSet(String prefix, Class<?> clazz) throws MessageException {
        className = prefix != null ? prefix + "." + clazz.getSimpleName() : clazz.getSimpleName();
        collectFields(clazz);
    }

    public final void collectFields(Class<?> clazz) throws MessageException {
        if (clazz == null) {
            return;
        }
        // Recursing first puts superclass fields ahead of subclass fields; recursion ends once
        // getSuperclass returns null.
        collectFields(clazz.getSuperclass());
        for (Field f : clazz.getDeclaredFields()) {
            FieldValidator rule = new FieldValidator(className, f);
            if (rule.hasValidators()) {
                rules.add(rule);
            }
        }
    }

    public void apply(T value) throws MessageException {
        // A null value passes with no checks run.
        if (value == null) {
            return;
        }
        for (FieldValidator rule : rules) {
            if (rule.hasValidators()) {
                rule.validate(value);
            }
        }
    }

    public boolean hasRules() {
        return rules.size() > 0;
    }
}
