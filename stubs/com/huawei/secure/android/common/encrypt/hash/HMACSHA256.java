// Stand-in for the secure-utils SDK's HMACSHA256: hex HMAC-SHA256 of UTF-8 data under a UTF-8 key; "" on failure.
package com.huawei.secure.android.common.encrypt.hash;

import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HMACSHA256 {
    private HMACSHA256() {
    }

    public static String hmacSHA256Encrypt(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexUtil.byteArray2HexStr(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
