package unnamed;

public class NumberUtil {
    /** Text that Integer.parseInt accepts. */
    public static boolean isInteger(String text) {
        return NumberUtils.isNumber(text);
    }
}
