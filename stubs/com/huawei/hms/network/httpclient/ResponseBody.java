// Stand-in for the HMS network kit's ResponseBody: the bytes and content type of an answer.
package com.huawei.hms.network.httpclient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ResponseBody implements java.io.Closeable {
    private final byte[] bytes;
    private final String contentType;

    public ResponseBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] bytes() throws java.io.IOException {
        return bytes.clone();
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentLength() {
        return bytes.length;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    public Reader charStream() {
        return new InputStreamReader(getInputStream(), charset());
    }

    public String string() {
        return new String(bytes, charset());
    }

    private Charset charset() {
        okhttp3.MediaType type = contentType == null ? null : okhttp3.MediaType.parse(contentType);
        Charset charset = type == null ? null : type.charset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    public void close() throws java.io.IOException {
    }
}
