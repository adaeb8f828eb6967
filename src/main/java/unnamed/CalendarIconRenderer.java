package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Draws the calendar icon of today: the calendar app's icon with its day layers on top.
 */
public final class CalendarIconRenderer {
    private CalendarIconRenderer() {
    }

    /** The theme's dynamic calendar icon; no theme engine serves one here, so null (callers fall back to drawIcon). */
    public static Bitmap drawDynamicIcon(CalendarDrawData[] datas, Context context) {
        return null;
    }

    /** The app icon of pkg with each named drawable of pkg drawn over it; null when pkg is missing. */
    public static Bitmap drawIcon(Context context, String pkg, CalendarDrawData[] datas) {
        try {
            PackageManager pm = context.getPackageManager();
            Drawable icon = pm.getApplicationIcon(pkg);
            Resources res = pm.getResourcesForApplication(pkg);
            int width = Math.max(icon.getIntrinsicWidth(), 1);
            int height = Math.max(icon.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            for (CalendarDrawData data : datas) {
                int id = (data == null || TextUtils.isEmpty(data.name)) ? 0 : res.getIdentifier(data.name, "drawable", pkg);
                if (id != 0) {
                    Drawable layer = res.getDrawable(id, null);
                    layer.setBounds(data.x, data.y, data.x + width, data.y + height);
                    layer.draw(canvas);
                }
            }
            return bitmap;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }
}
