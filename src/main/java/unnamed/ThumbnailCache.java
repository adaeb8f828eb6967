/*
 * Returns square thumbnail bitmaps keyed by a numeric id, read from one of two key-value stores.
 * DeviceUtil3.isIsolatedStorageEnabled picks the store, both when the instance is built and again
 * on every read. loadThumbnail fetches the bytes, decodes them with BitmapCodec, rotates the image
 * by EXIF or the given orientation, and center-crops it. Read failures become empty byte arrays
 * and then a null bitmap, logged under "KVD". If the storage flag differs between construction and
 * a read, the needed field is null and the read yields empty bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.hihonor.android.kvdb.KvData;
import com.hihonor.android.kvdb.KvDatabase;
import com.hihonor.android.kvdb.KvException;
import com.huawei.kvdb.KVConnection;
import com.huawei.kvdb.KVDatabase;
import com.huawei.kvdb.KVDatabaseDeleteException;
import com.huawei.search.application.HwSearchApp;

import java.io.File;
import java.io.IOException;

public class ThumbnailCache {
    /**
     * Computed once when the class loads, from the external storage root.
     */
    public static final String thumbnailDbPath = Utilities.getExternalStoragePath() + File.separator + ".photoShare/thumb/thumb/PhotoShareDb/thumbnail.db";

    public KVDatabase kvDatabase;
    public KvDatabase hihonorDatabase;

    /**
     * The JVM creates INSTANCE once, when Holder is first touched by getInstance.
     */
    public static class Holder {
        public static final ThumbnailCache INSTANCE = new ThumbnailCache();

        public static ThumbnailCache getInstance() {
            return INSTANCE;
        }
    }

    public static ThumbnailCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Sets at most one of the two database fields; kvDatabase stays null if KVDatabase.getInstance
     * throws.
     */
    public ThumbnailCache() {
        if (DeviceUtil3.isIsolatedStorageEnabled()) {
            hihonorDatabase = new KvDatabase(thumbnailDbPath, Long.class);
        } else {
            try {
                kvDatabase = KVDatabase.getInstance(HwSearchApp.getInstance());
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("KVD", "getInstance Exception");
            }
        }
    }

    /**
     * get the thumbnail bitmap by myid.
     *
     * @param key         myid
     * @param orientation orientation
     * @param imagePath   image path
     * @return thumbnail bitmap.
     */
    public Bitmap loadThumbnail(String key, int orientation, String imagePath) {
        // Empty bytes skip decoding, the null bitmap skips rotation, and centerCropSquare then
        // returns null.
        byte[] bytes = getThumbnailBytes(StringUtils.parseLongOrZero(key));
        Bitmap bitmap = null;
        if (bytes.length == 0) {
            HiSearchLog.logErrorMessage("KVD", "kv return null");
        } else {
            bitmap = BitmapCodec.decode(bytes);
        }
        if (bitmap == null) {
            HiSearchLog.logErrorMessage("KVD", "bitmap is null");
        } else {
            bitmap = applyExifRotation(bitmap, orientation, imagePath);
        }
        return centerCropSquare(bitmap);
    }

    /**
     * Maps EXIF codes to clockwise degrees. The flip variants take only their rotation part, and
     * NORMAL or any unknown code gives 0.
     */
    public final int orientationToDegrees(int orientation) {
        int degrees = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180: // fall-through
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE: // fall-through
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270: // fall-through
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degrees = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL: // fall-through
            default:
                break;
        }
        return degrees;
    }

    /**
     * Returns 0 only if the file cannot be read; a readable file without the tag gives
     * ORIENTATION_NORMAL, which is 1.
     */
    public final int readExifOrientation(String imagePath) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            HiSearchLog.logInfo("KVD", "exifOrientation " + orientation);
        } catch (IOException e) {
            HiSearchLog.logErrorMessage("KVD", "ERROR");
        }
        return orientation;
    }

    public final Bitmap applyExifRotation(Bitmap bitmap, int orientation, String imagePath) {
        int exifOrientation = 0;
        if (bitmap == null) {
            return bitmap;
        }
        exifOrientation = readExifOrientation(imagePath);
        // Any readable file overrides the caller's value. For example, a passed 90 with a file
        // lacking the tag gives code 1, which maps to 0 degrees, so there is no rotation.
        if (exifOrientation != 0) {
            orientation = orientationToDegrees(exifOrientation);
            HiSearchLog.logInfo("KVD", "rotate img by exif info");
        }
        if (orientation != 0) {
            try {
                HiSearchLog.logInfo("KVD", "degrees to rotate " + orientation);
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);

                // A 90 or 270 degree rotation swaps width and height. Passing true as the filter
                // argument makes the rotated pixels smoothed rather than nearest-neighbour.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The input is recycled when a new bitmap is returned, so callers must use only
                // the returned one.
                if (rotatedBitmap != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return rotatedBitmap;
            } catch (NumberFormatException e) {
                HiSearchLog.logErrorMessage("KVD", "NumberFormatException");
            }
        }
        return bitmap;
    }

    public final Bitmap centerCropSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        int minSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For 400x300, minSide is 300 and the crop starts at (50, 0), giving the central 300x300
        // region.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - minSide) / 2, (bitmap.getHeight() - minSide) / 2, minSide, minSide);
    }

    //get the bytes from kv
    public final byte[] getThumbnailBytes(long myId) {
        if (DeviceUtil3.isIsolatedStorageEnabled()) {
            return getBytesFromHihonorDb(myId);
        }
        return getBytesFromKvDatabase(myId);
    }

    public final byte[] getBytesFromKvDatabase(long myId) {
        if (kvDatabase == null) {
            return new byte[0];
        }
        KVConnection connection = kvDatabase.getKVConnection();
        byte[] value = null;
        boolean databaseExists = true;
        try {
            if (connection != null) {
                value = connection.getBytes(myId);
            }
        } catch (KVDatabaseDeleteException e) {
            HiSearchLog.logErrorMessage("KVD", "database not exist.");
            databaseExists = false;
        } finally {
            // The connection is released on every path, and the release reports whether the
            // database still exists.
            kvDatabase.releaseKVConnection(connection, databaseExists);
        }

        // Absent values become an empty array, so loadThumbnail's length check covers every
        // failure.
        if (value == null) {
            return new byte[0];
        }
        return value;
    }

    public final byte[] getBytesFromHihonorDb(long myId) {
        if (hihonorDatabase == null) {
            return new byte[0];
        }
        byte[] bytes = null;
        try {
            // The store is opened before every read. A KvException leaves bytes null, which also
            // becomes an empty array.
            hihonorDatabase.open();
            KvData kvData = hihonorDatabase.get(myId);
            if (kvData == null) {
                HiSearchLog.logErrorMessage("KVD", "getPhotoBytes : kvData is null.");
                return new byte[0];
            }
            bytes = kvData.toBytes();
        } catch (KvException e) {
            HiSearchLog.logErrorMessage("KVD", "database not exist.");
        }
        if (bytes == null) {
            return new byte[0];
        }
        return bytes;
    }
}
