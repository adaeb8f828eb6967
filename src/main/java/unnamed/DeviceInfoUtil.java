package unnamed;

/** Device facts for the settings header. */
public class DeviceInfoUtil {
    /** Whether the account sign-in can be offered: a sign-in intent can be built. */
    public static boolean isHmsAvailable() {
        return HmsAccountLogic.getInstance().getSignInIntent().isPresent();
    }
}
