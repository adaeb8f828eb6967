/*
 * Pairs a string value with an int type, each checked through Args before it is stored. toString
 * yields only the value, so the type never appears in the text.
 */
package unnamed;

public final class TypedValue2 {

    public final String value;
    public final int type;

    /**
     * 初始化typedvalue
     *
     * @param value     值
     * @param authscope 类型
     */
    public TypedValue2(final String value, final int authscope) {
        super();
        Args.notNull(value, "Value");
        this.value = value;
        Args.notNegative(authscope, "Type");
        this.type = authscope;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
