/*
 * Builds and caches a blurred copy of the system wallpaper for the app's background.
 * getBackgroundDrawable builds it on first use through makeWorkspaceBg, which callers may also
 * invoke to rebuild it from the current wallpaper. The volatile field lets a drawable built on one
 * thread be seen by readers on another.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.search.application.HwSearchApp;

/**
 * The blurred wallpaper behind the search workspace. The blur is a strong down- and up-scale of
 * the wallpaper with filtering.
 */
public class WorkspaceBgManager {
    private static final WorkspaceBgManager INSTANCE = new WorkspaceBgManager();
    private static final int BLUR_SCALE = 16;
    /**
     * Stays null until a build succeeds; a failed or skipped build leaves any earlier drawable in
     * place.
     */
    private volatile Drawable background;

    public static WorkspaceBgManager getInstance() {
        return INSTANCE;
    }

    public Drawable getBackgroundDrawable() {
        if (background == null) {
            // If this build fails too, null is returned and the next call tries again.
            makeWorkspaceBg();
        }
        return background;
    }

    /** Rebuilds the background from the current wallpaper; keeps the old one if it is unreadable. */
    public void makeWorkspaceBg() {
        Context context = HwSearchApp.getInstance();
        try {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            if (wallpaper == null || wallpaper.getIntrinsicWidth() <= 0 || wallpaper.getIntrinsicHeight() <= 0) {
                return;
            }
            // Example: a 1080 by 2340 wallpaper shrinks to 67 by 146 (integer division); max keeps
            // at least one pixel for images narrower than 16.
            int width = Math.max(1, wallpaper.getIntrinsicWidth() / BLUR_SCALE);
            int height = Math.max(1, wallpaper.getIntrinsicHeight() / BLUR_SCALE);
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            wallpaper.setBounds(0, 0, width, height);
            wallpaper.draw(new Canvas(small));
            // Scaling back up with filtering smears each pixel over a 16 by 16 block, which is the
            // blur; the example gives 1072 by 2336, a little under the wallpaper because the
            // division truncated.
            Bitmap blurred = Bitmap.createScaledBitmap(small, width * BLUR_SCALE, height * BLUR_SCALE, true);
            background = new BitmapDrawable(context.getResources(), blurred);
        } catch (RuntimeException e) {
            // Logs only the exception's class name, not its message.
            HiSearchLog.logError("WorkspaceBgManager", "make workspace bg failed: " + e.getClass().getSimpleName());
        }
    }
}
