package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes wire messages as tag, definite length and contents; a length under 128 takes one byte,
 * a longer one 0x80 plus its byte count, then the count's bytes most significant first.
 */
public class CodedOutput extends FilterOutputStream {
    public CodedOutput(OutputStream output) {
        super(output);
    }

    public static CodedOutput create(OutputStream output) {
        return new CodedOutput(output);
    }

    /** Size of the length field plus the contents, plus the tag byte when withTag is set. */
    public static int getEncodedLength(boolean withTag, int length) {
        int lengthSize = length < 128 ? 1 : 1 + (39 - Integer.numberOfLeadingZeros(length)) / 8;
        return (withTag ? 1 : 0) + lengthSize + length;
    }

    public void writePrimitive(WireMessage message, boolean withTag) throws IOException {
        message.writeFields(this, withTag);
    }

    public void writeEncoded(boolean withTag, int tag, byte[] contents) throws IOException {
        if (withTag) {
            out.write(tag);
        }
        int length = contents.length;
        if (length < 128) {
            out.write(length);
        } else {
            int size = (39 - Integer.numberOfLeadingZeros(length)) / 8;
            out.write(0x80 | size);
            for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
                out.write(length >> shift);
            }
        }
        out.write(contents, 0, length);
    }

    public void flushBuffer() throws IOException {
        out.flush();
    }
}
