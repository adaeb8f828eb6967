/*
 * Wraps an HTTP entity so it can be read more than once. A source that is already repeatable and
 * has a known length is used directly; any other source has its whole content copied into memory
 * at construction. Length, content and writes come from that buffer when present. The wrapper
 * always reports itself as repeatable, and as neither streamable nor streaming while it holds a
 * buffer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RepeatableHttpEntity extends EntityWrapper
{

    public final byte[] buffer;

    public RepeatableHttpEntity(final HttpEntity entity) throws IOException
    {
        super(entity);
        // A negative content length means unknown, so even a repeatable source is buffered in that
        // case.
        if (entity.isRepeatable() && entity.getContentLength() >= 0)
        {
            this.buffer = null;
        }
        else
        {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            entity.writeTo(outputStream);
            outputStream.flush();
            this.buffer = outputStream.toByteArray();
        }
    }

    @Override
    public boolean isRepeatable()
    {
        return true;
    }

    @Override
    public long getContentLength()
    {
        if (this.buffer != null)
        {
            return this.buffer.length;
        }
        else
        {
            return super.getContentLength();
        }
    }

    @Override
    public InputStream getContent() throws IOException
    {
        if (this.buffer != null)
        {
            // Each call gets a fresh stream over the same bytes, which is what allows repeated
            // reads.
            return new ByteArrayInputStream(this.buffer);
        }
        else
        {
            return super.getContent();
        }
    }

    @Override
    public void writeTo(final OutputStream outputStream) throws IOException
    {
        Args.notNull(outputStream, "Output stream");
        if (this.buffer != null)
        {
            outputStream.write(this.buffer);
        }
        else
        {
            super.writeTo(outputStream);
        }
    }

    @Override
    public boolean isStreamable()
    {
        return this.buffer == null && super.isStreamable();
    }

    @Override
    public boolean isStreaming()
    {
        return this.buffer == null && super.isStreaming();
    }

}
