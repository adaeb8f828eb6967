/*
 * Releases an HTTP entity's content. A null entity is ignored, only streaming entities have their
 * content stream closed, and an IOException from close propagates.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ResponseCloser
{
    public static void closeResponse(HttpEntity entity) throws IOException
    {
        if (entity == null)
        {
            return;
        }

        if (entity.isStreaming())
        {
            InputStream inputStream = entity.getContent();
            if (inputStream != null)
            {
                inputStream.close();
            }
        }
    }
}
