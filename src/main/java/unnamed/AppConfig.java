package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

import com.huawei.search.application.HwSearchApp;

/**
 * The app's context and the user it runs as; package checks are made for that user.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The config of the current user. */
    public static AppConfig getDefault() {
        return INSTANCE;
    }

    /** The config of the current user, for per-user package checks. */
    public static AppConfig getUserId() {
        return INSTANCE;
    }

    public Context getContext() {
        return HwSearchApp.getInstance();
    }

    public UserHandle getUserHandle() {
        return Process.myUserHandle();
    }
}
