package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap to blur and the blur radius in pixels; blur() gives a blurred copy (a box blur run
 * across and then down, which looks close to a Gaussian one).
 */
public class BlurTask {
    private final Bitmap source;

    private int radius;

    public BlurTask(Bitmap source) {
        this.source = source;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public Bitmap blur() {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            pass(pixels, tmp, w, h, 1, w);
            pass(tmp, pixels, h, w, w, 1);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Averages each line of len pixels over the window of 2 * radius + 1; step moves along a line. */
    private void pass(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
