/*
 * Caches measurements of the default display in public fields, filled in by init from the window
 * service. Callers normally share one instance through InstanceHolder. Every field stays zero
 * until a successful init. Every early exit in init leaves earlier values untouched. Width and
 * height come from getMetrics, while the real size, dpi and density come from getRealMetrics on
 * the same DisplayMetrics object.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Optional;

public class ScreenMetrics {
    /**
     * The fields are public, so code can change them without going through the setters.
     */
    public float xdpi = 0.0F;
    public float ydpi = 0.0F;
    public float density = 0.0F;
    public int densityDpi = 0;

    /**
     * Filled from getRealMetrics: the full size of the display.
     */
    public int realWidthPixels = 0;
    public int realHeightPixels = 0;

    /**
     * Filled from getMetrics, which can be smaller than the real size when part of the screen is
     * taken by system decorations.
     */
    public int widthPixels = 0;
    public int heightPixels = 0;

    /**
     * Returns the shared holder instance; the public constructor still allows separate,
     * uninitialised instances.
     */
    public static ScreenMetrics getInstance() {
        return InstanceHolder.getInstance();
    }

    public ScreenMetrics() {

    }

    public int getRealHeight() {
        return realHeightPixels;
    }

    public final void setDensity(float density) {
        this.density = density;
    }

    public final void setRealHeight(int realHeight) {
        this.realHeightPixels = realHeight;
    }

    public void init(Context deviceContext) {
        if (deviceContext == null) {
            HiSearchLog.logErrorMessage("WindowServiceManager", "init context is null");
            return;
        }
        Context context = deviceContext;
        // A window context from DeviceUtil5 replaces the given context only when one is present;
        // otherwise the original context is queried.
        if (DeviceUtil5.shouldUseWindowContext()) {
            Optional<Context> windowContext = DeviceUtil5.getWindowContext(deviceContext);
            if (windowContext.isPresent()) {
                context = windowContext.get();
            }
        }
        // "window" is the window service name; the instanceof check also rejects a null service.
        Object systemService = context.getSystemService("window");
        if (!(systemService instanceof WindowManager)) {
            HiSearchLog.logErrorMessage("WindowServiceManager", "init windowService is not instanceof WindowManager");
            return;
        }
        Display disPlay = ((WindowManager) systemService).getDefaultDisplay();
        // A missing display returns without logging, unlike the other early exits.
        if (disPlay == null) {
            return;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        disPlay.getMetrics(outMetrics);
        // Width and height must be read here, before getRealMetrics overwrites the same outMetrics
        // object.
        setHeight(outMetrics.heightPixels);
        setWidth(outMetrics.widthPixels);
        disPlay.getRealMetrics(outMetrics);
        setXdpi(outMetrics.xdpi);
        setYdpi(outMetrics.ydpi);
        setDensity(outMetrics.density);
        setDensityDpi(outMetrics.densityDpi);
        setRealWidth(outMetrics.widthPixels);
        setRealHeight(outMetrics.heightPixels);
    }

    public int getRealWidth() {
        return realWidthPixels;
    }

    public final void setXdpi(float xdpi2) {
        this.xdpi = xdpi2;
    }

    public final void setRealWidth(int realWidth) {
        this.realWidthPixels = realWidth;
    }

    public float getDensity() {
        return density;
    }

    public final void setYdpi(float ydpi2) {
        this.ydpi = ydpi2;
    }

    public final void setDensityDpi(int densityDpi2) {
        this.densityDpi = densityDpi2;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public void setHeight(int height) {
        this.heightPixels = height;
    }

    public int getHeight() {
        return heightPixels;
    }

    public void setWidth(int width) {
        this.widthPixels = width;
    }

    public int getWidth() {
        return widthPixels;
    }

    public float getXdpi() {
        return xdpi;
    }

    public float getYdpi() {
        return ydpi;
    }

    public static class InstanceHolder {
        /**
         * The JVM initialises this nested class on first use, so the instance is created once, on
         * the first getInstance call.
         */
        public static final ScreenMetrics instance = new ScreenMetrics();

        public static ScreenMetrics getInstance() {
            return instance;
        }
    }
}
