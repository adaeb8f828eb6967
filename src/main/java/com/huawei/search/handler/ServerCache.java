package com.huawei.search.handler;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import unnamed.CollectionUtils2;
import unnamed.HiSearchLog;
import unnamed.SharedPrefsUtil;
import unnamed.ThreadPoolManager;

/**
 * Cache server returned shortcut info.
 */
public class ServerCache {
    public static final String TAG = "ServerCache";

    /**
     * Single shared instance. initTokenCache assigns its token fields from an IO pool thread,
     * while the getters and setters run on the caller's thread.
     */
    public static final ServerCache INSTANCE = new ServerCache();

    // program original token
    public volatile String mToken = null;

    public volatile String mIpRegionToken = null;

    /**
     * Returned by getLastUpdateTime when nothing is stored. It parses to a time far in the past,
     * so isUpdateShortCut then reports that an update is due.
     */
    public String mInitUpdateTime = "1970-01-01 00:00:00";

    public Map<String, String> mShortCutInfos = null;

    // Record token expired time
    public volatile long mExpiredTime = 0;

    // Record ip region token expired time
    public volatile long mIpTokenExpiredTime = 0;

    public static final String SHORT_CUTS_VERSION_DEFAULT = "100";

    /**
     * The cache is singleton.
     *
     * @return The Only instance of ServerCache.
     */
    public static ServerCache getInstance() {
        return INSTANCE;
    }

    /**
     * Save shortcut info into shared preference.
     *
     * @param shortCutInfos The shortcuts info, map format
     */
    public void updateSharedPreference(Map<String, String> shortCutInfos) {
        // The map must have more than two entries to be saved. "timestamp" and "version" are
        // reserved keys, so a two-entry map is treated as incomplete and the stored copy is kept.
        int minShortcutsSize = 2;
        if (shortCutInfos.size() > minShortcutsSize) {
            HiSearchLog.logInfo(TAG, "updateSharedPreference");
            SharedPreferences.Editor editor = SharedPrefsUtil.getEditor("Shortcut_Infos");
            if (editor == null) {
                HiSearchLog.logErrorMessage(TAG, "updateSharedPreference editor null");
                return;
            }

            // Old entries are cleared first so keys missing from the new map do not survive. The
            // in-memory map is swapped before the final commit, so the getters see the new values
            // at once.
            editor.clear().commit();
            for (Map.Entry<String, String> entry : shortCutInfos.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            mShortCutInfos = shortCutInfos;
            editor.commit();
        } else {
            HiSearchLog.logInfo(TAG, "HTTP_REQUEST_SHORTCUT_TRACE shortCutInfos return incomplete!");
        }
    }

    /**
     * Get the last lastUpdateTime of the shortcuts.
     *
     * @return The lastUpdateTime of shortcuts. Return default value("1970-01-01 00:00:00") when failed.
     */
    public String getLastUpdateTime() {
        // timestamp and version are reserved in shared preference.
        if (mShortCutInfos != null && mShortCutInfos.containsKey("timestamp")) {
            return mShortCutInfos.get("timestamp");
        }

        // A missing or empty stored value falls back to mInitUpdateTime, never null.
        String timestamp = SharedPrefsUtil.getString("Shortcut_Infos", "timestamp", null);
        return TextUtils.isEmpty(timestamp) ? mInitUpdateTime : timestamp;
    }

    public String getShortCutsVersion() {
        // timestamp and version are reserved in shared preference.
        if (mShortCutInfos != null && mShortCutInfos.containsKey("version")) {
            return mShortCutInfos.get("version");
        }

        // Falls back to SHORT_CUTS_VERSION_DEFAULT ("100") when no version was ever saved.
        return SharedPrefsUtil.getString("Shortcut_Infos", "version",
                SHORT_CUTS_VERSION_DEFAULT);
    }

    /**
     * Returns every key in the shortcut store, including the reserved "timestamp" and "version".
     * For MMKV the list comes from Arrays.asList and is fixed-size, so callers must not add to it
     * or remove from it.
     */
    public List<String> getShortCutKeys() {
        SharedPreferences sharedPreferences =
                SharedPrefsUtil.getSharedPreferences("Shortcut_Infos");
        if (sharedPreferences instanceof MMKV) {
            String[] mmkvKeys = ((MMKV) sharedPreferences).allKeys();
            return CollectionUtils2.isEmpty(mmkvKeys) ? new ArrayList<>() : Arrays.asList(mmkvKeys);
        } else {
            Map<String, ?> sharedPreferencesMap = sharedPreferences.getAll();
            return CollectionUtils2.isEmpty(sharedPreferencesMap)
                    ? new ArrayList<>()
                    : new ArrayList<>(sharedPreferencesMap.keySet());
        }
    }

    /**
     * Check if the updating of shortcuts is required, return true if update conditions are satisfied, otherwise false.
     *
     * @return File maintenance update conditions are met then return true, otherwise return false.
     */
    public boolean isUpdateShortCut() {
        int timeGap = 1;
        Date nowTime = new Date(); // current time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String lastUpdateTime = getLastUpdateTime();
            if (TextUtils.isEmpty(lastUpdateTime)) {
                return false;
            }
            Date saveTime = sdf.parse(lastUpdateTime); // Time of the last update
            // DAY is 86,400,000 ms, so diff is in whole days, truncated. For example, 6 days 23
            // hours gives 6.
            long diff = (nowTime.getTime() - saveTime.getTime()) / DAY;

            // With timeGap 1 the threshold is WEEK / 1 = 7 days. An unparseable timestamp returns
            // true, so a bad value forces a refresh.
            return diff >= WEEK / timeGap;
        } catch (ParseException e) {
            HiSearchLog.logErrorMessage(TAG, "HTTP_CONNECTION_TRACE ParseException fail");
            return true;
        }
    }

    /**
     * Obtain access token. If the token is out of date, return null.
     *
     * @return Value of string type
     */
    public String getToken() {
        // There are three outcomes. It returns "" when no token is set, null once the token has
        // expired (the field is also cleared), and the token otherwise.
        String value = mToken;

        if (TextUtils.isEmpty(value)) {
            HiSearchLog.logErrorMessage(TAG, "token is empty.");
            mToken = "";
            return mToken;
        }

        // mExpiredTime is an absolute epoch time in ms, not a duration. The token is still valid
        // when now equals it (diff 0).
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - mExpiredTime;
        if (diffTime > 0) {
            // token expired.
            HiSearchLog.logInfo(TAG, "token expired.");
            // just clear mapping value
            mToken = null;
            value = null;
        }

        return value;
    }

    /**
     * set access token.
     *
     * @param value access token
     * @param expiredTime access token expired time
     */
    public synchronized void setToken(String value, long expiredTime) {
        // Memory is updated synchronously so getToken sees the new value immediately. Persisting
        // happens later on the IO pool.
        mToken = value;
        mExpiredTime = expiredTime;

        ThreadPoolManager.getInstance().executeIo(() -> {
            SharedPrefsUtil.putLong(TOKEN_CACHE, TOKEN_EXPIRED_TIME, expiredTime);
            // saveTokenCache ignores an empty token, so only the expiry time is written in that
            // case.
            saveTokenCache(value, false);
        });
    }

    /**
     * Clear access token mapping value.
     */
    public void clearToken() {
        // Clears memory only. The encrypted copy stays stored, and initTokenCache reloads it if
        // its stored expiry still lies ahead.
        mToken = null;
        mExpiredTime = 0;
    }

    /**
     * Obtain ip region token. If the token is out of date, return null.
     *
     * @return value of string type.
     */
    public String getIpRegionToken() {
        // Same rules as getToken, using mIpTokenExpiredTime.
        String value = mIpRegionToken;

        if (TextUtils.isEmpty(value)) {
            HiSearchLog.logErrorMessage(TAG, "token is empty.");
            mIpRegionToken = "";
            return mIpRegionToken;
        }

        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - mIpTokenExpiredTime;
        if (diffTime > 0) {
            // token expired.
            HiSearchLog.logInfo(TAG, "token expired.");
            // just clear mapping value
            mIpRegionToken = null;
            value = null;
        }

        return value;
    }

    /**
     * Set ip region access token.
     *
     * @param value ip region access token
     * @param expiredTime ip region access token expired time
     */
    public synchronized void setIpRegionToken(String value, long expiredTime) {
        mIpRegionToken = value;
        mIpTokenExpiredTime = expiredTime;

        ThreadPoolManager.getInstance().executeIo(() -> {
            SharedPrefsUtil.putLong(TOKEN_CACHE, IP_REGION_TOKEN_EXPIRED_TIME,
                    expiredTime);
            saveTokenCache(value, true);
        });
    }

    /**
     * Clear ip region access token mapping value.
     */
    public void clearIpRegionToken() {
        // Memory only, as with clearToken.
        mIpRegionToken = null;
        mIpTokenExpiredTime = 0;
    }

    /**
     * Get encrypted token.
     *
     * @param ipRegion whether to read the ip region token.
     * @return token
     */
    private String getTokenCache(boolean ipRegion) {
        // Returns null when the ciphertext, the IV or the keystore alias is missing, and on any
        // exception. The IV saved at encryption time must be supplied for CBC decryption.
        try {
            String encryptedToken = SharedPrefsUtil.getString(TOKEN_CACHE,
                    ipRegion ? ENCRYPTED_IP_REGION_TOKEN : ENCRYPTED_TOKEN, null);
            if (TextUtils.isEmpty(encryptedToken)) {
                return null;
            }
            String iv = SharedPrefsUtil.getString(TOKEN_CACHE,
                    ipRegion ? ENCRYPTED_IP_REGION_TOKEN_IV : ENCRYPTED_TOKEN_IV, null);
            if (TextUtils.isEmpty(iv)) {
                return null;
            }

            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);

            // The Android keystore must be loaded with null parameters before aliases can be
            // queried.
            keyStore.load(null, null);

            String alias;

            if (ipRegion) {
                alias = ALIAS_IP_REGION_TOKEN;
            } else {
                alias = ALIAS_TOKEN;
            }
            if (keyStore.containsAlias(alias)) {
                Key key = keyStore.getKey(alias, null);

                byte[] ivBytes = android.util.Base64.decode(iv, android.util.Base64.DEFAULT);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

                Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
                byte[] encryptedAccessToken =
                        cipher.doFinal(android.util.Base64.decode(encryptedToken, android.util.Base64.DEFAULT));
                int end = encryptedAccessToken.length;
                while (end > 0 && encryptedAccessToken[end - 1] == 0) {
                    end--;
                }
                // Decoded as UTF-8 to match the encoding used in saveTokenCache. Trailing zero
                // bytes that filled the last block are dropped.
                return new String(encryptedAccessToken, 0, end, StandardCharsets.UTF_8);
            }

            return null;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "getTokenCache exception");
            return null;
        }
    }

    /**
     * update encrypted token into preference.
     *
     * @param token token to encrypt and store
     * @param ipRegion whether to store the ip region token.
     */
    private void saveTokenCache(String token, boolean ipRegion) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        try {
            // A key is generated once per alias inside the Android keystore and reused afterwards.
            // Its block mode and padding must match CIPHER_TRANSFORMATION, or cipher init fails.
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);

            keyStore.load(null, null);

            String alias;

            if (ipRegion) {
                alias = ALIAS_IP_REGION_TOKEN;
            } else {
                alias = ALIAS_TOKEN;
            }

            Key key;

            if (keyStore.containsAlias(alias)) {
                key = keyStore.getKey(alias, null);
            } else {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                keyGenerator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(false)
                        .build());

                key = keyGenerator.generateKey();
            }

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

            // No IV is passed, so the keystore provider generates a random one. It is read back
            // through getIV() and stored beside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
            int blockSize = cipher.getBlockSize();
            // NoPadding needs whole blocks, so the plaintext is zero-filled to the next block.
            byte[] encodeAccessToken = cipher.doFinal(Arrays.copyOf(tokenBytes,
                    (tokenBytes.length + blockSize - 1) / blockSize * blockSize));
            SharedPrefsUtil.putString(TOKEN_CACHE,
                    ipRegion ? ENCRYPTED_IP_REGION_TOKEN : ENCRYPTED_TOKEN,
                    android.util.Base64.encodeToString(encodeAccessToken, android.util.Base64.DEFAULT));
            SharedPrefsUtil.putString(TOKEN_CACHE,
                    ipRegion ? ENCRYPTED_IP_REGION_TOKEN_IV : ENCRYPTED_TOKEN_IV,
                    android.util.Base64.encodeToString(cipher.getIV(), android.util.Base64.DEFAULT));

        } catch (Exception e) {
            // Failures are only logged. Nothing new is stored, and the in-memory token is
            // unaffected.
            HiSearchLog.logErrorMessage(TAG, "saveToken exception");
        }
    }

    /**
     * init ip token expired time and token expired time from sp.
     */
    public void initTokenCache() {
        // Runs asynchronously, so the token fields may still be unset right after this returns. A
        // stored token is loaded only if its expiry has not passed. A missing expiry reads as 0,
        // so nothing is loaded.
        ThreadPoolManager.getInstance().executeIo(() -> {
            long currentTime = System.currentTimeMillis();
            long expiredTime = SharedPrefsUtil.getLong(TOKEN_CACHE, TOKEN_EXPIRED_TIME, 0L);
            String token = currentTime - expiredTime <= 0 ? getTokenCache(false) : null;
            long ipTokenExpiredTime =
                    SharedPrefsUtil.getLong(TOKEN_CACHE, IP_REGION_TOKEN_EXPIRED_TIME,
                            0L);
            String ipRegionToken = currentTime - ipTokenExpiredTime <= 0 ? getTokenCache(true) : null;
            synchronized (this) {
                // Values already given by a setter are newer than the stored ones and are kept.
                if (mExpiredTime == 0) {
                    mExpiredTime = expiredTime;
                    mToken = token;
                }
                if (mIpTokenExpiredTime == 0) {
                    mIpTokenExpiredTime = ipTokenExpiredTime;
                    mIpRegionToken = ipRegionToken;
                }
            }
        });
    }

    /**
     * Save request token interval.
     *
     * @param interval request token interval time
     */
    public void saveRequestTokenInterval(long interval) {
        SharedPrefsUtil.putLong(TOKEN_CACHE, REQUEST_TOKEN_INTERVAL, interval);
    }

    /**
     * Delete encrypted token(access token and ip region token) in the preference.
     */
    public void deleteTokenCache() {
        // Removes both ciphertexts, the IVs, the expiry times and the request interval. Keystore
        // keys and in-memory tokens are left as they are.
        SharedPrefsUtil.clearPreferences(TOKEN_CACHE);
    }

    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Must match the block mode and padding the keystore key was generated with.
     */
    public static final String CIPHER_TRANSFORMATION = "AES/CBC/NoPadding";

    public static final String ALIAS_TOKEN = "aliasToken";

    public static final String ALIAS_IP_REGION_TOKEN = "aliasIpRegionToken";

    public static final String TOKEN_CACHE = "TokenCache";

    public static final String ENCRYPTED_TOKEN = "encryptedToken";

    public static final String ENCRYPTED_IP_REGION_TOKEN = "encryptedIpRegionToken";

    public static final String ENCRYPTED_TOKEN_IV = "encryptedTokenIv";

    public static final String ENCRYPTED_IP_REGION_TOKEN_IV = "encryptedIpRegionTokenIv";

    public static final String TOKEN_EXPIRED_TIME = "tokenExpiredTime";

    public static final String IP_REGION_TOKEN_EXPIRED_TIME = "ipRegionTokenExpiredTime";

    public static final String REQUEST_TOKEN_INTERVAL = "requestTokenInterval";

    /**
     * one day milli second.
     */
    public static final int DAY = 2 * 12 * 60 * 60 * 1000;

    /**
     * one week,7 days.
     */
    public static final int WEEK = 7;

    /**
     * Type size.
     */
    public static final int TYPE_SIZE = 2;
}
