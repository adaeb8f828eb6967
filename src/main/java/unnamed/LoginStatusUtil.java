package unnamed;

/**
 * Account state as the TMS consent and recommendation code asks for it.
 */
public final class LoginStatusUtil {
    private LoginStatusUtil() {
    }

    /** Whether an account is signed in. */
    public static boolean isLoggedIn() {
        return DeviceUtil5.isLoggedIn();
    }

    public static boolean isChildAccount() {
        return ChildAccountUtils.isChildAccount();
    }
}
