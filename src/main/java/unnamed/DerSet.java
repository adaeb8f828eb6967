/*
 * Encodes a set by writing each element, with its own tag, into a buffer and wrapping those bytes
 * under tag 0x30. getSerializedSize and writeFields each rebuild the contents from scratch, so
 * every size query re-encodes all elements.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The elements written in order, each with its own tag, inside one constructed element (0x30).
 */
public class DerSet extends AsnSetBase {
    public DerSet(Asn1EncodableVector vector) {
        super(vector);
    }

    public DerSet(ResultProvider[] elements, boolean clone) {
        super(elements, clone);
    }

    public byte[] getContents() throws IOException {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        CodedOutput output = CodedOutput.create(contents);
        for (ResultProvider element : elements) {
            // Elements are written in the order of the elements array; nothing here sorts them.
            output.writePrimitive(element.getProvider(), true);
        }
        return contents.toByteArray();
    }

    @Override
    public int getSerializedSize(boolean withTag) throws IOException {
        return CodedOutput.getEncodedLength(withTag, getContents().length);
    }

    @Override
    public void writeFields(CodedOutput output, boolean withTag) throws IOException {
        output.writeEncoded(withTag, 0x30, getContents());
    }
}
