/*
 * Maps Log priorities 2 to 7 to one letter each; any other value comes back as its number, so 9
 * gives "9".
 */
package unnamed;

/**
 * Names of the android.util.Log priorities.
 */
public class LogLevel {
    public static String levelName(int level) {
        switch (level) {
            case 2: return "V";
            case 3: return "D";
            case 4: return "I";
            case 5: return "W";
            case 6: return "E";
            case 7: return "A";
            default: return String.valueOf(level);
        }
    }
}
