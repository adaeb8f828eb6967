/*
 * Gzip-compresses a string's UTF-8 bytes and returns them as Base64 text; null and empty input
 * come back unchanged, and an I/O failure is logged and gives an empty string.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {
    public static final Logger2 logger = AppSearchServiceHolder.getInstance();

    public static String compress(String content) {
        if (content == null || content.length() == 0) {
            return content;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // try-with-resources closes the stream again after the explicit close below; a repeated
        // close on GZIPOutputStream does nothing.
        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            gZIPOutputStream.write(content.getBytes(Charset.forName("utf-8")));
            // closed before reading so that the gzip trailer is written
            gZIPOutputStream.close();
            // The output has no line breaks.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            logger.error(LogHelper.newLogBuilder("compress content failed. Cause: ").append(e.getMessage()).toString());
            return "";
        }
    }
}
