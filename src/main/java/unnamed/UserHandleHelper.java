/*
 * Gets a user id from a UserHandle through one of two platform extension classes, chosen by the
 * inherited enabled flag; also defines two special id constants.
 */
package unnamed;

import android.os.UserHandle;

import com.hihonor.android.os.UserHandleEx;

public class UserHandleHelper extends FeatureFlags {
    public static final int USER_UNDEFINED;
    public static final int USER_CURRENT;

    static {
        USER_UNDEFINED = -2;
        USER_CURRENT = -1;
    }

    public static int getUserId(UserHandle userHandle) {
        if (enabled) {
            return UserHandleEx.getIdentifier(userHandle);
        }
        return com.huawei.android.os.UserHandleEx.getIdentifier(userHandle);
    }
}
