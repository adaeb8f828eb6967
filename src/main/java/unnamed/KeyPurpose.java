/*
 * Key purposes as bit flags: crypto is 3, sign is 12 and all is 15.
 */
package unnamed;

/**
 * 用于指定Key用途
 *
 * 可选参数：
 *      PURPOSE_CRYPTO：加解密
 *      PURPOSE_SIGN：签名
 *      PURPOSE_ALL：同时指定加解密与签名
 */
public enum KeyPurpose {
    PURPOSE_CRYPTO(1 << 0 | 1 << 1),
    PURPOSE_SIGN(1 << 2 | 1 << 3),
    PURPOSE_ALL(1 << 0 | 1 << 1 | 1 << 2 | 1 << 3);

    public final int value;

    KeyPurpose(int value) {
        this.value = value;
    }

    /**
     * True when every bit of child is set in purpose: ALL (15) & SIGN (12) = 12 gives true, while
     * CRYPTO (3) & SIGN (12) = 0 gives false.
     */
    public static boolean containsPurpose(KeyPurpose purpose, KeyPurpose child) {
        int c = child.getValue();
        return (purpose.getValue() & c) == c;
    }

    public int getValue() {
        return value;
    }
}
