/*
 * Holds a dotted object identifier string, checked by the constructor, and encodes it lazily as
 * base-128 bytes for the WireMessage writer. writeValue splits the string on dots and writes each
 * arc with writeBase128Long, or with writeBase128BigInteger for arcs longer than 18 digits.
 * getEncoded caches those bytes, and both getSerializedSize and writeFields use them.
 * contentEquals and hashCode both follow the string value.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.StringTokenizer;

/**
 * ObjectIdentifier.
 */
public class ObjectIdentifier extends WireMessage {

    public String value;

    public byte[] encoded;

    static {
        // Created once at class initialisation with the same 13 that writeFields passes to
        // writeEncoded.
        new SizedTypeAdapter(ObjectIdentifier.class, 13) {
        };
    }

    /**
     * Takes a dotted identifier such as "1.2.840"; the first arc must be 0, 1 or 2.
     */
    public ObjectIdentifier(String value) {
        // Needs at least "d.d" with a first digit from 0 to 2, then a valid tail from index 2. For
        // example, "3.1", "1." and "1" all throw.
        if (value.length() < 3 || value.charAt(1) != '.' || value.charAt(0) < '0' || value.charAt(0) > '2'
                || !isValidNumeric(value, 2)) {
            throw new IllegalArgumentException("string " + value + " not an OID");
        }
        this.value = value;
    }

    /** The identifier one or more arcs below this one, e.g. "1.2" branched by "3" is "1.2.3". */
    public ObjectIdentifier branch(String branchId) {
        // The joined string goes through the constructor's checks again, so "1.2" branched by "03"
        // throws.
        return new ObjectIdentifier(this.value + "." + branchId);
    }

    @Override
    public int getSerializedSize(boolean containingField) {
        return CodedOutput.getEncodedLength(containingField, getEncoded().length);
    }

    /**
     * Fills a nine-byte buffer from the end: the last byte holds the low 7 bits with the high bit
     * clear, and each earlier byte holds 7 more bits with 0x80 set. Only the used tail is written;
     * for example, 300 gives 0x82 0x2C.
     */
    public static void writeBase128Long(ByteArrayOutputStream out, long value) {
        byte[] buffer = new byte[9];
        buffer[8] = (byte) (value & 0x7f);

        int length = 8;
        while (value >= 128) {
            value >>= 7;
            buffer[--length] = (byte) ((value & 0x7f) | 0x80);
        }

        out.write(buffer, length, 9 - length);
    }

    public static void writeBase128BigInteger(ByteArrayOutputStream out, BigInteger value) {
        // Ceiling of bitLength over 7, so zero is written as a single 0 byte, and 2^63 (bitLength
        // 64) takes 10 bytes.
        int length = (value.bitLength() + 6) / 7;
        if (length == 0) {
            out.write(0);
        } else {
            byte[] buffer = new byte[length];
            int index = buffer.length - 1;

            while (index >= 0) {
                // OR with 0x80 overwrites bit 7 of the low byte, so each byte keeps exactly the
                // next 7 low bits.
                buffer[index--] = (byte) (value.intValue() | 0x80);
                value = value.shiftRight(7);
            }

            // Only the final byte has its continuation bit cleared.
            buffer[buffer.length - 1] &= 0x7f;
            out.write(buffer, 0, buffer.length);
        }
    }

    /**
     * Scans backwards from the end to startPos, counting digits per component. It rejects
     * non-digits, empty components, and multi-digit components that start with '0'. For example,
     * with startPos 2, "1.0.5" passes while "1.05" and "1..2" fail.
     */
    public static boolean isValidNumeric(String value, int startPos) {
        // Digits counted in the current dot-separated component.
        int digitCount = 0;

        for (int i = value.length(); --i >= startPos; ) {
            char c = value.charAt(i);
            if (c == '.') {
                // A dot must be followed by at least one digit, and a multi-digit component after
                // it must not start with '0'.
                if (digitCount == 0 || (digitCount > 1 && value.charAt(i + 1) == '0')) {
                    return false;
                }
                digitCount = 0;
            } else if (c < '0' || c > '9') {
                return false;
            } else {
                ++digitCount;
            }
        }

        // Applies the same checks to the first scanned component, which begins at startPos rather
        // than after a dot.
        return digitCount != 0 && !(digitCount > 1 && value.charAt(startPos) == '0');
    }

    public final void writeValue(ByteArrayOutputStream out) {
        StringTokenizer tokenizer = new StringTokenizer(value, ".");

        while (tokenizer.hasMoreTokens()) {
            String numeric = tokenizer.nextToken();
            // Eighteen decimal digits always fit in a long; longer arcs take the BigInteger path.
            if (numeric.length() <= 18) {
                writeBase128Long(out, Long.parseLong(numeric));
            } else {
                writeBase128BigInteger(out, new BigInteger(numeric));
            }
        }
    }

    @Override
    public void writeFields(CodedOutput out, boolean containingField) throws IOException {
        out.writeEncoded(containingField, 13, getEncoded());
    }

    @Override
    public boolean contentEquals(WireMessage that) {
        if (this == that) {
            return true;
        } else if (!(that instanceof ObjectIdentifier)) {
            return false;
        } else {
            ObjectIdentifier other = (ObjectIdentifier) that;
            return this.value.equals(other.value);
        }
    }

    /**
     * Synchronized so that concurrent first calls build the cache only once; later calls return
     * the same array.
     */
    public final synchronized byte[] getEncoded() {
        if (this.encoded == null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            this.writeValue(stream);
            this.encoded = stream.toByteArray();
        }

        return this.encoded;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.getValue();
    }
}
