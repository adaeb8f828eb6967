/*
 * Reads the keep-alive time from the response's first Keep-Alive header. It returns the first
 * timeout parameter that parses as a number, in milliseconds, or -1 when there is none.
 */
package unnamed;

public class KeepAliveStrategy implements LongValueComparator {

    static {
        new KeepAliveStrategy();
    }

    @Override
    public long get(CallbackConfigurable response, HttpContext2 context) {
        Args.notNull(response, "HTTP response");
        ElementIterator iterator = new HeaderElementReader(response.getFirstHeader("Keep-Alive"));
        while (iterator.hasNext()) {
            Parameterized param = iterator.nextElement();
            String name = param.getName();
            String value = param.getValue();
            if (value != null && name.equalsIgnoreCase("timeout")) {
                try {
                    // Converts seconds to milliseconds, so timeout=5 gives 5000. An unparsable
                    // value moves on to the next element.
                    return Long.parseLong(value) * 1000L;
                } catch (NumberFormatException e) {
                    // not a number, try the next element
                }
            }
        }
        return -1L;
    }
}
