/*
 * Exception whose message is first passed through clean, which rewrites every character below the
 * space character as a bracketed two-digit hex code. The cause-taking constructor attaches its
 * cause through initCause after cleaning the message.
 */
package unnamed;

/**
 * Exception whose message has non-printable characters escaped.
 *
 */
@SuppressWarnings({"HideUtilityClassConstructor", "StaticClassesConstructor"})
public class EscapedMessageException extends Exception {
    public static final long serialVersionUID = -5437299376222011036L;

    public EscapedMessageException() {
        super();
    }

    public EscapedMessageException(String message) {
        super(clean(message));
    }

    public EscapedMessageException(String message, Throwable cause) {
        super(clean(message));
        initCause(cause);
    }

    // The message must be non-null, since toCharArray is called on it directly.
    public static String clean(String message) {
        char[] sourceChars = message.toCharArray();
        int printableCount = 0;
        // Counts the leading run of printable characters and stops at the first control character.
        // If the run covers the whole message, the original string is returned untouched.
        for (char sourceChar : sourceChars) {
            if (sourceChar >= ' ') {
                printableCount++;
            } else {
                break;
            }
        }

        if (printableCount == sourceChars.length) {
            return message;
        }

        StringBuilder buffer = new StringBuilder(sourceChars.length * 2);
        for (int i = 0; i < sourceChars.length; i++) {
            char current = sourceChars[i];
            if (current < ' ') {
                buffer.append("[0x");
                // Example: a newline (10) gives hex "a", which is padded to "[0x0a]"; an escape
                // character (27) gives "[0x1b]".
                String hexStr = Integer.toHexString(current);
                if (hexStr.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hexStr);
                buffer.append("]");
            } else {
                buffer.append(current);
            }
        }

        return buffer.toString();
    }
}
