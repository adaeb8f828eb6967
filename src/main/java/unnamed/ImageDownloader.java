/*
 * Downloads an image over HTTP, decodes it into a Bitmap and saves it as a JPEG in an img folder
 * on external storage, reporting the outcome through a DownloadCallback. downloadImage subscribes
 * to the stream from HttpHelper.downLoadImg, decodes the response body, then hands the bitmap to
 * saveBitmap. saveBitmap picks the folder through getImageDir, writes a uniquely named file and
 * broadcasts a media scan request for it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.HttpHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageDownloader {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/Huawei/Search/img/";

    public static File getImageDir() {
        // The folder directly under the external storage root is used only at API level R or below
        // when Utilities.getHmosVersion() is not "2.0.1"; otherwise the same relative folder is
        // placed under the public Pictures directory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !"2.0.1".equals(Utilities.getHmosVersion())) {
            return new File(IMAGE_DIR);
        }
        String dir = "/Huawei/Search/img/";
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + dir);
    }

    public static void downloadImage(String url, final DownloadCallback result) {
        // Every failure path ends in onFailure: a null decode, a failed save, an IOException while
        // reading the body, or an error signalled by the download stream.
        HttpHelper.downLoadImg(url).subscribe(responseBody -> {
            try {
                byte[] bitmapArray = responseBody.bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                // decodeByteArray returns null for bytes it cannot decode, and that case is
                // reported as a failure without attempting a save.
                if (bitmap != null && saveBitmap(bitmap)) {
                    result.onSuccess();
                } else {
                    result.onFailure();
                }
            } catch (IOException ex) {
                HiSearchLog.logErrorMessage("DownLoadImgUtil", "DownLoadImgUtil downLoadImg IOException");
                result.onFailure();
            }
        }, throwable -> result.onFailure());
    }

    public static boolean saveBitmap(Bitmap bitmap) {
        // A random UUID name means repeated downloads of the same URL produce separate files
        // instead of overwriting one file.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String msg = "DownLoadImgUtil saveFile FileNotFoundException";
        File dir = getImageDir();
        // mkdirs is tried only when the folder is missing; if it fails, the message is changed so
        // the log names the cause, and no file is written.
        if (!dir.exists() && !dir.mkdirs()) {
            msg = "saveFile mkdirs fail";
        } else {
            File picFile = new File(dir + "/" + fileName);
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(picFile))) {
                // A false result from compress is turned into an IOException so it takes the same
                // catch path, which falls through to logging and returning false.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("saveFile compress fail");
                }
                out.flush();
                // The scan broadcast makes the media store index the new file so it shows up in
                // media queries.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(picFile));
                HwSearchApp.getInstance().sendBroadcast(intent);
                return true;
            } catch (IOException ex) {
                //ignore
            }
        }
        HiSearchLog.logErrorMessage("DownLoadImgUtil", msg);
        return false;
    }

    public interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }
}
