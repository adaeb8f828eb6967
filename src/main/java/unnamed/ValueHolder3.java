package unnamed;

/**
 * holder
 */
public class ValueHolder3 {

    public String value;

    /**
     * getValue
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * setValue
     *
     * @param value param
     */
    public void setValue(String value) {
        this.value = value;
    }
}
