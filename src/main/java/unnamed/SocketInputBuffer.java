/*
 * Session input buffer fed from a socket's input stream. A negative size takes the socket's
 * receive buffer size, and any size below 1024 is raised to 1024. isDataAvailable waits up to a
 * timeout by temporarily changing the socket timeout. Each fillBuffer records whether
 * end-of-stream was hit.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public class SocketInputBuffer extends AbstractSessionBuffer implements BufferedInput {
    public final Socket socket;
    public boolean eof;

    public SocketInputBuffer(Socket socket, int bufferSize, ConnectionParams params) throws IOException {
        Args.notNull(socket, "Socket");
        this.socket = socket;
        this.eof = false;
        if (bufferSize < 0) {
            bufferSize = socket.getReceiveBufferSize();
        }

        if (bufferSize < 1024) {
            bufferSize = 1024;
        }

        this.init(socket.getInputStream(), bufferSize, params);
    }

    @Override
    public boolean isDataAvailable(int timeout) throws IOException {
        boolean result = this.hasBufferedData();
        if (!result) {
            int oldTimeout = this.socket.getSoTimeout();
            try {
                this.socket.setSoTimeout(timeout);
                this.fillBuffer();
                result = this.hasBufferedData();
            } finally {
                // Restored in finally, so an exception from fillBuffer, such as a timeout, does
                // not leave the short timeout on the socket.
                this.socket.setSoTimeout(oldTimeout);
            }
        }
        return result;
    }

    @Override
    public boolean isEndOfStream() {
        return this.eof;
    }

    @Override
    public int fillBuffer() throws IOException {
        int readCount = super.fillBuffer();
        // Reset on every read, so a later successful fill clears it again.
        this.eof = readCount == -1;
        return readCount;
    }
}
