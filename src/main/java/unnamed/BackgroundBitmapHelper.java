/*
 * Loads a drawable resource, keeps its own copy of the bitmap when the drawable is a
 * BitmapDrawable, and draws that copy on a canvas at one third of the view width. layout must run
 * first: it stores the view size, works out the scale and tile height, picks start offsets from
 * bgType, then draws once at those offsets. drawBitmap builds its matrix from scale and the
 * translate fields on every call, and drawShifted moves the image one step down per call for
 * frame-by-frame motion. recycle frees the copy, after which every draw only logs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public class BackgroundBitmapHelper {
    public int bgType;
    public float offsetX;
    public float offsetY;
    public Bitmap bitmap;
    public int position;
    public Paint paint;
    public Context context;
    public int resId;
    public Matrix matrix;

    public float tileHeight;
    public float tileWidth;

    public float scale;             //图片缩放的尺度
    public float translateX;     //图片X轴平移的距离
    public float translateY;     //图片Y轴平移的距离


    /**
     * Small fraction of the tile width used to nudge the start offsets, e.g. 0.011 × 3 × 360 =
     * 11.88 px.
     */
    public float scaleRatio;


    public int viewWidth;
    public int viewHeight;


    /**
     * When the resource is not a BitmapDrawable, bitmap stays null, and layout and drawBitmap then
     * only log.
     */
    public BackgroundBitmapHelper(Context context, int bgType, int resId, int position) {
        scaleRatio = 0.011f;
        this.position = 1;

        offsetX = 0.0f;
        offsetY = 0.0f;

        translateX = 0.0f;
        translateY = 0.0f;

        paint = new Paint();

        scale = 0.0f;

        tileWidth = 0.0f;

        tileHeight = 0.0f;

        viewWidth = 0;
        viewHeight = 0;

        this.context = context;
        this.resId = resId;
        this.position = position;
        this.bgType = bgType;
        if (ColorUtils2.getDrawable(context, resId) instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ColorUtils2.getDrawable(context, resId);
            if (bitmapDrawable == null) {
                AppLogger.logDebug("BgBitmapHelper", "bitmapDrawable is null or empty");
                return;
            }
            Bitmap source = bitmapDrawable.getBitmap();
            // An immutable copy is kept, so recycle frees only this helper's copy and not the
            // drawable's own bitmap.
            bitmap = source == null ? null : source.copy(source.getConfig(), false);
        }
    }

    /**
     * bitmap is set to null, so later draws and layouts take their null branch instead of touching
     * a recycled bitmap.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void drawBitmap(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            AppLogger.logDebug("BgBitmapHelper", "cannot draw! bitmap is null");
            return;
        }

        if (matrix == null) {
            matrix = new Matrix();
        }

        // Reset is needed because the matrix is reused between frames; without it, scale and
        // translation would pile up on each call.
        matrix.reset();

        // Scale first and translate after, so the offsets are in canvas pixels and are not
        // themselves scaled.
        matrix.postScale(scale, scale);
        // The vertical shift is multiplied by position, so 0 keeps the image at the top and a
        // negative value reverses the direction.
        matrix.postTranslate(translateX, position * translateY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Example: view 1080 × 1920 with a 720 × 400 bitmap gives tileWidth 360, scale 0.5 and
     * tileHeight 200.
     */
    public void layout(Canvas canvas, int measuredWidth, int measuredHeight) {
        if (bitmap == null || bitmap.isRecycled()) {
            AppLogger.logDebug("BgBitmapHelper", "init mBitmap == null return");
        } else {
            this.viewWidth = measuredWidth;
            this.viewHeight = measuredHeight;

            this.tileWidth = ((float) this.viewWidth) / 3.0f;

            this.scale = this.tileWidth / ((float) this.bitmap.getWidth());
            this.tileHeight = ((float) this.bitmap.getHeight()) * this.scale;

            // With the example sizes, tan 30° ≈ 0.57735, and 0.011 × 360 = 3.96.
            switch (this.bgType) {
                // offsetX = −180 + 11.88 = −168.12. leftBottomY = 960 − 100 − 150 = 710, diff =
                // 180 × 0.57735 ≈ 103.92, so offsetY = −|710 − 103.92| ≈ −606.08.
                case 0:
                    float cornerSize =  this.tileWidth;
                    this.offsetX = (-0.5f * cornerSize) + (this.scaleRatio * 3.0f * cornerSize);
                    double leftBottomY = ((float) this.viewHeight) * 0.5f - this.tileHeight * 0.5f - 150.0f;
                    double diff = cornerSize * 0.5f * Math.tan(Math.toRadians(30.0d));
                    this.offsetY = (float) (-Math.abs(leftBottomY - diff));
                    break;
                // offsetX = 180 + 3.96 = 183.96, and offsetY = 360 × tan 30° / 2 ≈ 103.92.
                case 1:
                    cornerSize = this.tileWidth;
                    this.offsetX =  (cornerSize * 0.5f) + (this.scaleRatio * cornerSize);
                    diff = cornerSize * Math.tan(Math.toRadians(30.0d));
                    this.offsetY = (float) diff * 0.5f;
                    break;

                // offsetX = 900 − 11.88 = 888.12, and offsetY = |1920 − 200 − 207.85| / 2 ≈
                // 756.08.
                case 2:
                    cornerSize = this.tileWidth;
                    this.offsetX = (2.5f *  cornerSize) - (this.scaleRatio * 3.0f * cornerSize);
                    leftBottomY = Math.abs(this.viewHeight - this.tileHeight - cornerSize * Math.tan(Math.toRadians(30.0d)));
                    this.offsetY = (float) leftBottomY * 0.5f;
                    break;
                // Same vertical formula as type 0 (≈ −606.08 in the example), with offsetX = 540 −
                // 3.96 = 536.04.
                case 3:
                    cornerSize = this.tileWidth;
                    this.offsetX = (1.5f *  cornerSize)- (this.scaleRatio * cornerSize);
                    leftBottomY = ((float) this.viewHeight) * 0.5f - this.tileHeight * 0.5f - 150.0f;
                    diff = cornerSize * 0.5f * Math.tan(Math.toRadians(30.0d));
                    this.offsetY = (float) (-Math.abs(leftBottomY - diff));
                    break;
                // Any other type keeps the current offsets, which are 0 until a known type has set
                // them.
                default:
                    this.paint.setAntiAlias(true);
                    this.paint.setFilterBitmap(true);
                    drawAtOffset(canvas);
                    return;
            }
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            drawAtOffset(canvas);
        }
    }

    public void drawShifted(Canvas canvas) {
        // Because drawBitmap multiplies by position, each call moves the image position pixels
        // before scaling is applied to the bitmap.
        this.translateY += 1.0f;
        drawBitmap(canvas);
    }

    public void drawAtOffset(Canvas canvas) {
        // Restarts the motion from the layout offsets and discards any shift built up by
        // drawShifted.
        this.translateX = this.offsetX;
        this.translateY = this.offsetY;
        drawBitmap(canvas);
    }
}
