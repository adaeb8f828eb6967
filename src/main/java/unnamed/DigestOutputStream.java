package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * OutputStream which delegates to {@link MessageDigest#update(byte[], int, int)}, and generates the
 * resulting digest upon {@link #close()}.
 */
public class DigestOutputStream extends OutputStream {
    private final MessageDigest messageDigest;

    private boolean closed;

    private byte[] digest;

    /**
     * The reset discards bytes fed to the shared digest before this stream existed.
     */
    public DigestOutputStream(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
        messageDigest.reset();
    }

    @Override
    public void close() throws IOException {
        // A repeated close keeps the first result. Calling digest() again would return the hash of
        // empty input, because digest() resets the instance.
        if (closed) {
            return;
        }
        closed = true;

        digest = messageDigest.digest();

        super.close();
    }

    /**
     * getDigest
     * @return digest computed on close, or null before close
     */
    public byte[] getDigest() {
        return digest;
    }

    @Override
    public void write(int oneByte) throws IOException {
        if (closed) {
            throw new IOException("Stream has been already closed");
        }

        // Only the low 8 bits are used, following the OutputStream contract.
        messageDigest.update((byte) oneByte);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (closed) {
            throw new IOException("Stream has been already closed");
        }

        messageDigest.update(buffer, offset, count);
    }
}
