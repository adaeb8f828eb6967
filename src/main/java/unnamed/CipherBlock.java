/*
 * Holds an algorithm type, which starts as UNKNOWN, and two byte arrays; every setter and getter
 * passes its array through ByteUtils.copy instead of storing or returning the reference directly.
 */
package unnamed;

public class CipherBlock {
    // 加密类型
    public Algorithm type = Algorithm.UNKNOWN;

    public byte[] firstBytes;

    public byte[] secondBytes;

    public Algorithm getType() {
        return type;
    }

    public void setType(Algorithm type) {
        this.type = type;
    }

    public void setFirstBytes(byte[] bytes) {
        this.firstBytes = ByteUtils.copy(bytes);
    }

    public void setSecondBytes(byte[] bytes) {
        this.secondBytes = ByteUtils.copy(bytes);
    }

    public byte[] getFirstBytes() {
        return ByteUtils.copy(firstBytes);
    }

    public byte[] getSecondBytes() {
        return ByteUtils.copy(secondBytes);
    }
}
