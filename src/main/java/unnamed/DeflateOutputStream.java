/*
 * Compresses everything written into raw deflate data (nowrap is true, so there is no zlib header)
 * at the configured level. It passes the output on through FilterSink.write in chunks of at most
 * bufferSize bytes. Each write hands its input to the deflater and drains it until the deflater
 * needs more input. finish flushes what remains, ends the deflater and then finishes the wrapped
 * sink, so no write may follow it.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

public class DeflateOutputStream extends FilterSink {

    public Deflater deflater;

    public byte[] buffer;

    public DeflateOutputStream(AbstractZipOutputStream<?> zipOutputStream, DeflateOptions deflateParameters, int bufferSize) {
        super(zipOutputStream);

        // 创建压缩组件、压缩缓冲区：
        this.deflater = new Deflater(deflateParameters.getLevel(), true);
        this.buffer = new byte[bufferSize];
    }

    @Override
    public void finish() throws IOException {
        // 检测压缩器状态、从而确保已压缩的字节被清空并写出去：
        if (!this.deflater.finished()) {
            this.deflater.finish();

            while (!this.deflater.finished()) {
                this.drainDeflater();
            }
        }

        // 最后关闭底层压缩器
        this.deflater.end();
        super.finish();
    }

    /**
     * One deflate call per drain; when it produces no bytes, nothing is written.
     */
    public final void drainDeflater() throws IOException {
        int numberOfBytes = this.deflater.deflate(this.buffer, 0, this.buffer.length);

        if (numberOfBytes > 0) {
            super.write(this.buffer, 0, numberOfBytes);
        }
    }

    @Override
    public void write(int data) throws IOException {
        write(new byte[]{(byte) data}, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.deflater.setInput(b, off, len);

        // 将已压缩的字节写到底层字节，直到没有数据可以压缩为止
        while (!this.deflater.needsInput()) {
            this.drainDeflater();
        }
    }
}
