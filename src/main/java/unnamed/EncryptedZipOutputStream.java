/*
 * Writes a zip entry through a ZipEncrypter. createEntryStream builds the encrypter from the
 * password and a header value, then writes its header bytes. All write overloads end in the base
 * class's three-argument write.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptedZipOutputStream extends AbstractZipOutputStream<ZipEncrypter> {
    public EncryptedZipOutputStream(EntryOutputStream zipModel, ZipEntryParams entry, char[] psw, boolean needCheck)
            throws IOException {
        super(zipModel, entry, psw, needCheck);
    }

    /**
     * For example, an encoded time of 0x12345678 keeps 0x5678 and gives 0x56780000. Entries that
     * are not time keyed use their key value instead.
     */
    public final long getHeaderFlags(ZipEntryParams entry) {
        if (!entry.isTimeKeyed()) {
            return entry.getKeyValue();
        }
        // Low 16 bits of the encoded time, moved into the upper half
        return (CharEncoder.encode(entry.getModifiedTime()) & 0xffffL) << 16;
    }

    @Override
    public ZipEncrypter createEntryStream(OutputStream stream,
                                          ZipEntryParams entry, char[] psw, boolean needCheck) throws IOException {
        ZipEncrypter aesCipher = new ZipEncrypter(psw, getHeaderFlags(entry), needCheck);
        // The header is written before the encrypter is returned, so it comes ahead of any entry
        // data.
        writeHeader(aesCipher.getHeaderBytes());
        return aesCipher;
    }

    @Override
    public void write(int input) throws IOException {
        byte[] buffer = new byte[1];
        // Only the low 8 bits of input are kept.
        buffer[0] = (byte) input;
        this.write(buffer);
    }

    @Override
    public void write(byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
    }
}
