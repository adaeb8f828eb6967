/*
 * Keeps a running total of the sizes passed to addCount, starting at zero.
 */
package unnamed;

public class ByteCounter implements ProgressListener {
    public long count = 0;

    public void addCount(long size) {
        this.count += size;
    }
}
