/*
 * Turns a Throwable into a message string and a trace string, then serializes them with an integer
 * type into a three-entry JSON array. Each stack frame becomes one line of the trace.
 */
package unnamed;

import android.os.Build;

import org.json.JSONArray;

public class ErrorReport extends BaseRecord2 {
    public static final String LINE_SEPARATOR;

    static {
        // System.lineSeparator exists only from API 19 (KITKAT), so older devices fall back to
        // "\n".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LINE_SEPARATOR = System.lineSeparator();
        } else {
            LINE_SEPARATOR = "\n";
        }
    }

    /**
     * Throwable 类 message
     */
    public String message;
    /**
     * Throwable 类 栈信息
     */
    public String stackTrace;

    public int type;

    public ErrorReport(String message, String stackTrace) {
        this.message = message;
        this.stackTrace = stackTrace;
    }

    /**
     * When hasCause is true, the message gets a "Caused by: " prefix, as in Java's own printed
     * traces. Each frame is written as a tab, "at ", the frame text and a separator. For example,
     * two frames give "\tat A.f(A.java:1)" and "\tat B.g(B.java:2)", each followed by
     * LINE_SEPARATOR. A null or empty frame array leaves stackTrace as "".
     */
    public ErrorReport(Throwable throwable, boolean hasCause, int type) {
        if (hasCause) {
            this.message = LogHelper.newLogBuilder("Caused by: ").append(throwable.toString()).toString();
        } else {
            this.message = throwable.toString();
        }

        String trace = "";
        StackTraceElement[] elements = throwable.getStackTrace();
        if (elements != null && elements.length > 0) {
            StringBuilder builder = new StringBuilder();
            StackTraceElement[] array = elements;
            int length = elements.length;

            for(int index = 0; index < length; ++index) {
                StackTraceElement element = array[index];
                builder.append("\tat ");
                builder.append(element.toString());
                builder.append(LINE_SEPARATOR);
            }

            trace = builder.toString();
        }

        this.stackTrace = trace;
        this.type = type;
    }

    /**
     * Entries are positional, not keyed: encoded message first, then the trace (or the literal
     * string "null" when absent), then the encoded type.
     */
    public JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        array.put(EncodeUtil.encode(this.message));
        if (this.stackTrace == null) {
            array.put("null");
        } else {
            array.put(this.stackTrace);
        }

        array.put(EncodeUtil.encode(this.type));
        return array;
    }
}
