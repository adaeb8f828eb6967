package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.huawei.search.utils.UiUtil;

/** A set of color-related utility methods, building upon those available in {@code Color}. */
public final class ColorUtils {

  /**
   * Returns the luminance of a color.
   */
  public static double getLuminance(int color) {
    double[] result = getXyzBuffer();
    colorToXyz(color, result);
    // Y is on a 0 to 100 scale, so dividing gives 0 for black and about 1 for white.
    return result[1] / 100;
  }

  /** Blend the alpha values of two colors and return the result. */
  public static int blendAlpha(int fgAlpha, int bgAlpha) {
    // Alpha of fg drawn over bg. For example, 128 over 128 gives 255 - 127*127/255 = 255 - 63 =
    // 192.
    return 255 - (((255 - bgAlpha) * (255 - fgAlpha)) / 255);
  }

  /**
   * Blends a color channel (as represented by the provided color) according to its foreground and
   * background opacities, as well as the opacity of the result.
   */
  public static int blendChannel(
      int fg, int fgAlpha, int bg, int bgAlpha, int resultAlpha) {
    // A fully transparent result returns 0, which also avoids dividing by zero.
    if (resultAlpha == 0) {
      return 0;
    }
    // Integer division truncates, so channels may come out one lower than exact.
    return ((255 * fgAlpha * fg) + (bgAlpha * bg * (255 - fgAlpha))) / (255 * resultAlpha);
  }

  /** Converts the provided sRGB color to a CIE XYZ color. */
  public static void rgbToXyz(int R, int G, int B, double[] outXyzColor) {
    if (outXyzColor.length != 3) {
      throw new IllegalArgumentException("outXyz must have a length of 3.");
    }
    double sr = R / 255.0;
    // Linearizes the gamma-encoded sRGB channel before the matrix.
    sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
    double sg = G / 255.0;
    sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
    double sb = B / 255.0;
    sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);

    // Apply matrix transformation.
    double x = 0.4124 * sr + 0.3576 * sg + 0.1805 * sb;
    double y = 0.2126 * sr + 0.7152 * sg + 0.0722 * sb;
    double z = 0.0193 * sr + 0.1192 * sg + 0.9505 * sb;

    outXyzColor[0] = x * 100;
    outXyzColor[1] = y * 100;
    outXyzColor[2] = z * 100;
  }

  /** Converts the provided int encoding an sRGB color to a CIE XYZ color. */
  public static void colorToXyz(int color, double[] outXyzColor) {
    rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyzColor);
  }

  public static double[] getXyzBuffer() {
    double[] result = xyzBuffer.get();
    if (result == null) {
      result = new double[3];
      xyzBuffer.set(result);
    }
    return result;
  }

  /**
   * One buffer per thread keeps concurrent callers apart; the array is overwritten by the next
   * call on the same thread.
   */
  public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

  /**
   * Composite two potentially translucent colors over each other and returns the result.
   */
  public static int compositeColor(int fg, int bg) {
    int fg_a = Color.alpha(fg);
    int fg_r = Color.red(fg);
    int fg_g = Color.green(fg);
    int fg_b = Color.blue(fg);

    int bg_a = Color.alpha(bg);
    int bg_r = Color.red(bg);
    int bg_g = Color.green(bg);
    int bg_b = Color.blue(bg);

    int a = blendAlpha(fg_a, bg_a);
    int r = blendChannel(fg_r, fg_a, bg_r, bg_a, a);
    int g = blendChannel(fg_g, fg_a, bg_g, bg_a, a);
    int b = blendChannel(fg_b, fg_a, bg_b, bg_a, a);

    return Color.argb(a, r, g, b);
  }

  /**
   * Returns a color nearly identical to the provided color, but with the specified opacity. The
   * initial opacity is ignored.
   */
  public static int withAlpha(int color, int alpha) {
    if (alpha < 0 || alpha > 255) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    // For example, 0xFF112233 with alpha 0x80 gives 0x80112233. Alpha of 128 or more makes the int
    // negative, as ARGB ints normally are.
    return (color & 0x00ffffff) | (alpha << 24);
  }

  /**
   * A color that a card asks for, fit for the current theme: as given, except that in dark mode a
   * dark color (luminance below 0.5), which would not show on the dark background, is inverted.
   */
  public static int adaptColor(Context context, int color) {
    if (!UiUtil.isDarkMode(context) || getLuminance(color) >= 0.5) {
      return color;
    }
    return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color),
        255 - Color.blue(color));
  }
}
