/*
 * Converts strings to byte arrays after argument checks, using either a fixed default charset or a
 * named one.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ByteEncoder {

    /** 字符串转为二进制字节数据 */
    public static byte[] toUtf8Bytes(String src) {
        Args.notNull((Object) src, "Input");
        return src.getBytes(StandardCharsets2.DEFAULT_CHARSET);
    }

    /** 字符串转为二进制字节数据 */
    public static byte[] toBytesWithCharset(String src, String charset) {
        Args.notNull((Object) src, "Input");
        Args.notBlank(charset, "Charset");
        byte[] srcBytes;
        try {
            srcBytes = src.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // failing.
            srcBytes = src.getBytes();
        }
        return srcBytes;
    }
}
