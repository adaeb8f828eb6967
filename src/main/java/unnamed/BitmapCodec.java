/*
 * Converts between Bitmap, PNG byte arrays and Drawable. Several alternative names for each
 * conversion all delegate to decode, encode or drawableToBitmap. Null and empty inputs become
 * null, an empty array or an empty Optional before reaching the platform calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.Optional;

/**
 * Bitmaps to and from PNG bytes and drawables.
 */
public class BitmapCodec {
    public static Bitmap decode(byte[] bytes) {
        // BitmapFactory also returns null for bytes it cannot decode, so null covers missing,
        // empty and unreadable input alike.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        return decode(bytes);
    }

    public static byte[] encode(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty array, which decode turns back into null, so the
            // missing case survives a round trip.
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return encode(bitmap);
    }

    public static byte[] bytesFromBitmap(Bitmap bitmap) {
        return encode(bitmap);
    }

    public static Drawable createDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The drawable drawn into a bitmap of its intrinsic size (1 x 1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable with a bitmap hands back that same bitmap, shared with the drawable;
        // one without a bitmap falls through to drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as colour fills report -1 for intrinsic size, which createBitmap rejects;
        // Math.max turns a 20 x -1 drawable into 20 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap bitmapFromDrawable(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** The drawable resource tinted with the colour resource; empty when it does not exist. */
    public static Optional<Drawable> getTintedDrawable(Context context, int drawableRes, int colorRes) {
        // Resource id 0 is never valid, so it returns empty before getDrawable would throw.
        if (drawableRes == 0) {
            return Optional.empty();
        }
        Drawable drawable = context.getDrawable(drawableRes);
        if (drawable == null) {
            return Optional.empty();
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setTint(context.getColor(colorRes));
        return Optional.of(drawable);
    }
}
