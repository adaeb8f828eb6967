/*
 * Builds a bitmap copy of the current wallpaper for a texture view of given size.
 * getWallpaperBitmap chooses the path. A live wallpaper (non-null WallpaperInfo) yields its
 * thumbnail, copied full size into an RGB_565 bitmap. A static wallpaper yields its drawable's
 * bitmap, copied whole or as a horizontally centered slice into an ARGB_4444 bitmap. Both draw
 * helpers recycle the source after copying, and the static synchronized methods serialize on the
 * class. scaleBitmap and drawableToBitmap also work on their own.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public class WallpaperBitmapUtil {
    /**
     * Returns null for a null manager or a zero dimension. tempWidth is the shorter view side and
     * tempHeight the longer, so 1080x2340 and 2340x1080 both give 1080 and 2340.
     */
    public static synchronized Bitmap createWallpaperBitmap(WallpaperManager wallpaperManager, int textureViewWidth, int textureViewHeight) {
        int sourceWidth;
        Bitmap newWallpaperBitmap;
        if (wallpaperManager == null || textureViewWidth == 0 || textureViewHeight == 0) {
            HiSearchLog.logErrorMessage("CM", "params error");
            return null;
        }
        Drawable wallpaperDrawable = null;
        try {
            wallpaperDrawable = wallpaperManager.getDrawable();
            // Any exception while fetching is logged and leaves the drawable null, which returns
            // null below.
            wallpaperManager.forgetLoadedWallpaper();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("CM", "get_wallpaper Exception!!");
        }
        if (wallpaperDrawable == null) {
            HiSearchLog.logInfo("CM", "get_wallpaper1_null = wallpaperDrawable", new Object[0]);
            return null;
        }
        Bitmap sourceBmp = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        int tempWidth = Math.min(textureViewHeight, textureViewWidth);
        int tempHeight = Math.max(textureViewHeight, textureViewWidth);
        if (sourceBmp == null || sourceBmp.isRecycled()) {
            newWallpaperBitmap = null;
        } else {
            sourceWidth = sourceBmp.getWidth();
            int sourceHeight = sourceBmp.getHeight();
            // A slice is cut only when the source height equals the longer view side and the
            // source is wider than the shorter side. Example: source 2160x2340 with a 1080x2340
            // view gives a 1080x2340 target. A 1080x1920 source fails the test and is copied at
            // 1080x1920.
            if (sourceHeight != tempHeight || sourceWidth <= tempWidth) {
                HiSearchLog.logInfo("CM", "get_wallpaper1_else_sourceBmp.getWidth=" + sourceWidth + "sourceBmp.getHeight=" + sourceHeight, new Object[0]);
                newWallpaperBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_4444);
            } else {
                HiSearchLog.logInfo("CM", "get_wallpaper1_if_sourceBmp.getWidth=" + sourceWidth + "sourceBmp.getHeight=" + sourceHeight, new Object[0]);
                newWallpaperBitmap = Bitmap.createBitmap(tempWidth, sourceHeight, Bitmap.Config.ARGB_4444);
            }
            // The source is the wallpaper drawable's own bitmap, and the draw helper recycles it.
            drawWallpaperCentered(newWallpaperBitmap, sourceBmp);
        }
        return newWallpaperBitmap;
    }

    /**
     * Uses the application context for the manager. Any wallpaper with WallpaperInfo goes to the
     * thumbnail path, whatever the view size.
     */
    public static Bitmap getWallpaperBitmap(Context context, int textureViewWidth, int textureViewHeight) {
        if (textureViewHeight == 0 || textureViewWidth == 0) {
            return null;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        if (wallpaperManager == null) {
            return null;
        }
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null) {
            return getWallpaperThumbnail(context, wallpaperInfo);
        }
        return createWallpaperBitmap(wallpaperManager, textureViewWidth, textureViewHeight);
    }

    public static Bitmap getWallpaperThumbnail(Context context, WallpaperInfo wallpaperInfo) {
        Bitmap newWallpaperBitmap = null;
        int sourceWidth;
        if (context == null || wallpaperInfo == null) {
            HiSearchLog.logErrorMessage("CM", "context null or wallpaper null");
            return null;
        }
        Drawable wallpaperDrawable = wallpaperInfo.loadThumbnail(context.getPackageManager());
        if (wallpaperDrawable == null) {
            HiSearchLog.logInfo("CM", "null = wallpaperInfo", new Object[0]);
            return null;
        }
        // Only BitmapDrawable and NinePatchDrawable thumbnails convert; other drawable types give
        // null here and the method returns null.
        Bitmap sourceBmp = drawableToBitmap(wallpaperDrawable);
        if (sourceBmp != null && !sourceBmp.isRecycled()) {
            sourceWidth = sourceBmp.getWidth();
            int sourceHeight = sourceBmp.getHeight();
            HiSearchLog.logInfo("CM", "sourceWidth=" + sourceWidth + "sourceHeight=" + sourceHeight, new Object[0]);
            newWallpaperBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.RGB_565);
            // The copy matches the source size exactly, and the helper recycles sourceBmp
            // afterwards, which for a BitmapDrawable thumbnail is the drawable's own bitmap.
            drawWallpaperFull(newWallpaperBitmap, sourceBmp);
        }
        return newWallpaperBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleFactor) {
        if (bitmap == null || bitmap.isRecycled()) {
            HiSearchLog.logErrorMessage("CM", "getScaleBitmap bmp is null or isRecycled");
            return null;
        }
        // Sizes are truncated, so 1081 at 0.25 gives 270. The factor must leave both sides at
        // least 1 pixel, since bitmap creation rejects a zero size. Filtering is off.
        return Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * scaleFactor), (int) (((float) bitmap.getHeight()) * scaleFactor), false);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap, so recycling the result also affects the
        // drawable. Other types except nine-patch return null.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (!(drawable instanceof NinePatchDrawable)) {
            return null;
        }
        // A getOpacity value of -1 selects RGB_565 and any other value ARGB_4444; the size is the
        // drawable's intrinsic size.
        Bitmap retBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565);
        Canvas sCanvas = new Canvas(retBitmap);
        // Bounds are set to the intrinsic size so draw fills the whole new bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(sCanvas);
        return retBitmap;
    }

    /**
     * Copies a horizontally centered slice of source into target at the same height, then
     * recycles source. Callers must not use the source afterwards.
     */
    public static synchronized void drawWallpaperCentered(Bitmap target, Bitmap source) {
        if (target != null) {
            if (source != null && !target.isRecycled() && !source.isRecycled()) {
                int sTempWidth = target.getWidth();
                int sTempHeight = target.getHeight();
                HiSearchLog.logInfo("CM", "drawBitmap tempWidth = " + sTempWidth + ", tempHeight = " + sTempHeight, new Object[0]);
                Canvas canvas = new Canvas(target);
                // Centers the slice horizontally: source width 2160 and target width 1080 give
                // left 540, copying columns 540 to 1620 at the target's height.
                int left = (source.getWidth() - sTempWidth) / 2;
                Rect src = new Rect(left, 0, left + sTempWidth, sTempHeight);
                Rect dst = new Rect(0, 0, sTempWidth, sTempHeight);
                HiSearchLog.logInfo("CM", "getWallPaperBitmap() left = " + left + ", src = " + src + ", dst = " + dst, new Object[0]);
                canvas.drawBitmap(source, src, dst, null);
                if (source != null && !source.isRecycled()) {
                    source.recycle();
                }
            }
        }
    }

    /**
     * Draws the source unscaled at the origin, so a smaller target is clipped to its top-left
     * part. The source is then recycled, as in drawWallpaperCentered.
     */
    public static synchronized void drawWallpaperFull(Bitmap target, Bitmap source) {
        if (target != null) {
            if (!target.isRecycled() && !source.isRecycled()) {
                int iTempWidth = target.getWidth();
                int iTempHeight = target.getHeight();
                HiSearchLog.logInfo("CM", "tempWidth=" + iTempWidth + "tempHeight=" + iTempHeight, new Object[0]);
                new Canvas(target).drawBitmap(source, 0.0f, 0.0f, null);
                if (source != null && !source.isRecycled()) {
                    source.recycle();
                }
            }
        }
    }
}
