package unnamed;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

/**
 * SecureRandomUtil
 */
public final class SecureRandomUtil {
    /**
     * generateRandomBytes
     *
     * @param length byte length
     * @return bytes
     */
    public static byte[] generateRandomBytes(int length) {
        // Sets the BouncyCastle flag on every call before requesting length random bytes.
        EncryptUtil.setBouncycastleFlag(true);
        return EncryptUtil.generateSecureRandom(length);
    }
}
