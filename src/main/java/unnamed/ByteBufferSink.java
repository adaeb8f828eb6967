/*
 * A singleton Consumer that hands each object it receives, cast to ByteBuffer, to
 * ByteBuffersDataOutput.NO_REUSE.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

import org.apache.lucene.store.ByteBuffersDataOutput;

public final class ByteBufferSink implements Consumer {
    public static final ByteBufferSink instance = new ByteBufferSink();

    /**
     * The private constructor keeps instance as the only object.
     */
    private ByteBufferSink() {
    }

    @Override
    public final void accept(Object byteBuffer) {
        ByteBuffersDataOutput.NO_REUSE.accept((ByteBuffer) byteBuffer);
        throw null;
    }
}
