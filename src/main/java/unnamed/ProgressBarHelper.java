/*
 * Rebuilds a ProgressBar's drawables from its style attributes so that bitmap images are drawn as
 * horizontally repeating tiles inside rounded rectangles. loadFromAttributes reads the two
 * attributes. It passes the indeterminate drawable through tileAnimation, which tiles each
 * animation frame, and the progress drawable through tileDrawable. tileDrawable recurses through
 * wrapped and layered drawables and turns each bitmap into a shader-filled shape. Layers whose ids
 * mark progress or secondary progress are wrapped in a left-anchored horizontal ClipDrawable, so
 * the bar's level reveals them from the left. The first bitmap tiled is kept in tileBitmap for
 * later reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class ProgressBarHelper {
    /**
     * The bar whose indeterminate and progress drawables loadFromAttributes replaces; it is fixed
     * at construction.
     */
    public final ProgressBar progressBar;

    /**
     * Holds the first bitmap that tileDrawable meets and is never overwritten by later ones. It
     * stays null until a BitmapDrawable has been tiled.
     */
    public Bitmap tileBitmap;

    /**
     * Index order is relied on: loadFromAttributes reads slot 0 as the indeterminate drawable and
     * slot 1 as the progress drawable.
     */
    public static final int[] PROGRESS_ATTRS = new int[]{
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    public ProgressBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Only an AnimationDrawable is rebuilt; any other drawable is returned unchanged. Each frame
     * is tiled with clipping on and set to the maximum level of 10000, so a clipped frame shows in
     * full. Frame durations and the one-shot flag are copied to the new animation.
     */
    public final Drawable tileAnimation(Drawable animationDrawable) {
        if (animationDrawable instanceof AnimationDrawable) {
            AnimationDrawable a = (AnimationDrawable) animationDrawable;
            int N = a.getNumberOfFrames();
            AnimationDrawable newAnimationDrawable = new AnimationDrawable();
            newAnimationDrawable.setOneShot(a.isOneShot());
            for (int i = 0; i < N; i++) {
                Drawable frameDrawable = a.getFrame(i);
                frameDrawable = tileDrawable(frameDrawable, true);
                frameDrawable.setLevel(10000);
                newAnimationDrawable
                        .addFrame(frameDrawable, a.getDuration(i));
            }
            newAnimationDrawable.setLevel(10000);
            animationDrawable = newAnimationDrawable;
        }
        return animationDrawable;
    }


    /**
     * Recurses by type. A wrapped drawable gets its inner drawable tiled in place and is returned
     * itself. A layer list becomes a new LayerDrawable that keeps the old ids. Any other
     * non-bitmap type is returned as is. For a layer list of background, secondaryProgress and
     * progress, the background becomes an unclipped shape and the other two become clipped shapes,
     * whatever clip the caller passed.
     */
    public final Drawable tileDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof WrappedDrawable) {
            WrappedDrawable d = (WrappedDrawable) drawable;
            Drawable inner = d.getWrappedDrawable();
            if (inner != null) {
                d.setWrappedDrawable(tileDrawable(inner, clip));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            final int N = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                int id = background.getId(i);
                // Clipping is chosen per layer from its id, so the clip flag passed to this call
                // does not reach the layers.
                outDrawables[i] = tileDrawable(background.getDrawable(i),
                        id == android.R.id.progress
                                || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            for (int i = 0; i < N; i++) {
                newBg.setId(i, background.getId(i));
            }
            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmap = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmap.getBitmap();
            if (this.tileBitmap == null) {
                this.tileBitmap = tileBitmap;
            }

            final ShapeDrawable shapeDrawable =
                    new ShapeDrawable(createTileShape());
            // REPEAT repeats the bitmap along x; CLAMP stretches its edge pixels along y.
            final BitmapShader bitmapShader = new BitmapShader(tileBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Copies the original bitmap paint's color filter, so a tint set on the source
            // drawable still shows on the tile.
            shapeDrawable.getPaint()
                    .setColorFilter(bitmap.getPaint().getColorFilter());
            return (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL) : shapeDrawable;
        }

        return drawable;
    }

    /**
     * create tile bitmap shape
     * */
    public final Shape createTileShape() {
        // RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // all corners get the same rounding.
        final float[] roundedCorners =
                new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f,
                        5.0f};
        return new RoundRectShape(roundedCorners, null, null);
    }

    /**
     * Uses defStyleAttr with no default style resource. A missing attribute leaves that drawable
     * untouched. The progress drawable is tiled with clip off at the top, so only layers with
     * progress ids get clipped. The typed array is recycled after both reads.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = progressBar.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                PROGRESS_ATTRS, defStyleAttr, 0);
        final Drawable indeterminateDrawable = a.getDrawable(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(tileAnimation(indeterminateDrawable));
        }
        final Drawable progressDrawable = a.getDrawable(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        a.recycle();
    }

    /**
     * Get tile bitmap
     * @return get tile bitmap
     */
    public Bitmap getTileBitmap() {
        return tileBitmap;
    }
}
