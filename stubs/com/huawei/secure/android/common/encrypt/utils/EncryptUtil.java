// Stand-in for the secure-utils SDK's EncryptUtil: secure random numbers from the JDK.
package com.huawei.secure.android.common.encrypt.utils;

import com.huawei.secure.android.common.util.HexUtil;

import java.security.SecureRandom;

public final class EncryptUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    public static SecureRandom genSecureRandom() {
        return RANDOM;
    }

    public static byte[] generateSecureRandom(int length) {
        byte[] bytes = new byte[Math.max(length, 0)];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** Hex text of {@code length} random bytes. */
    public static String generateSecureRandomStr(int length) {
        return HexUtil.byteArray2HexStr(generateSecureRandom(length));
    }

    /** The JDK provider is always used here. */
    public static void setBouncycastleFlag(boolean flag) {
    }
}
