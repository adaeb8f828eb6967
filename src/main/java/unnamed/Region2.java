/*
 * Value type for a numeric region code, with named constants for codes 0 to 4. Equality and
 * hashing depend only on the code, so new Region2(1) equals CN.
 */
package unnamed;

import java.util.Arrays;

public final class Region2 {
    public static final Region2 UNKNOWN = new Region2(0);
    public static final Region2 CN = new Region2(1);
    public static final Region2 DE = new Region2(2);
    public static final Region2 RU = new Region2(3);
    public static final Region2 SG = new Region2(4);

    public final int code;

    public Region2(int code) {
        this.code = code;
    }

    /**
     * Any code outside 0 to 4 maps to "UNKNOWN", the same string as code 0.
     */
    public String getCountryCode() {
        switch (code) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "CN";
            case 2:
                return "DE";
            case 3:
                return "RU";
            case 4:
                return "SG";
            default:
                return "UNKNOWN";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || Region2.class != obj.getClass()) {
            return false;
        }

        Region2 another = (Region2) obj;
        return code == another.code;
    }

    @Override
    public int hashCode() {
        // The int is boxed into a one-element array, so the hash is 31 + code; for example, CN
        // hashes to 32.
        return hashOf(code);
    }

    public final int hashOf(Object... fields) {
        return Arrays.hashCode(fields);
    }
}
