package unnamed;

public class ClickThrottle {
    public static long lastCallTime = 0;

    // true when called again within 500 ms of the last accepted call
    public static boolean isRapidRepeat() {
        // Math.abs also counts a clock stepped back under 500 ms as a repeat.
        if (Math.abs(System.currentTimeMillis() - lastCallTime) < 500L) {
            return true;
        } else {
            lastCallTime = System.currentTimeMillis();
            return false;
        }
    }
}
