package unnamed;

import android.text.TextUtils;

/**
 * The signed-in account: its profile as an object, its token and uid as the current session's
 * values (set on sign-in; empty while signed out).
 */
public class HuaweiAccount {
    static String accessToken = "";
    static String uid = "";
    String displayName = "";
    String avatarUri = "";
    String serviceCountryCode = "";
    int ageRangeFlag;

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String value) {
        uid = value == null ? "" : value;
    }

    public static String getUpid() {
        return uid;
    }

    public static String getUserId() {
        return uid;
    }

    public static String getAccountId() {
        return uid;
    }

    /** The saved name of the signed-in user, "" when signed out. */
    public static String getAccountName() {
        String name = SharedPrefsUtil.getString("Search_Preference", "sp_key_user_name", "");
        return TextUtils.isEmpty(uid) ? "" : name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? "" : displayName;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public String getAvatarUrl() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri == null ? "" : avatarUri;
    }

    public String getCountryCode() {
        return serviceCountryCode;
    }

    public void setServiceCountryCode(String code) {
        this.serviceCountryCode = code == null ? "" : code;
    }

    /** 1 = underage, 2 = child with a usage-time limit, other values = adult. */
    public int getAgeRangeFlag() {
        return ageRangeFlag;
    }

    public void setAgeRangeFlag(int ageRangeFlag) {
        this.ageRangeFlag = ageRangeFlag;
    }
}
