/*
 * Glide data fetcher that turns an app icon into a PNG InputStream. loadData asks
 * BitmapNetworkHelper for a bitmap named after the item's label, but only when the item is not
 * selected. A bitmap it finds is stored in UrlIconCache under the item's name. Otherwise the
 * fetcher falls back to the bitmap already cached under that name. Results and exceptions go to
 * Glide's callback, and cleanup and cancel do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 只会经历loadData这一步骤

 */

public class ApkIconFetcher implements DataFetcher<InputStream> {

    /**
     * Supplies both the cache key (getName) and the stem of the network file name (getLabel).
     */
    public final NameLabelItem apkInfo;



    public ApkIconFetcher(NameLabelItem apkInfo) {
        this.apkInfo = apkInfo;
    }

    /**
     * 将bitmap转换为流
     */
    public final InputStream bitmapToStream(Bitmap bitmap){
        // The whole compressed image is held in memory and then wrapped in a stream; PNG is
        // lossless, so the quality value of 100 has no effect.
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //将bitmap压缩到指定的流中
        bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
        //将压缩后的字节数组包装为ByteArrayInputStream返回
        return new ByteArrayInputStream(stream.toByteArray() );
    }



    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            HiSearchLog.i("ApkIconFetcher", "### Enter custom draw icon in glide", new Object[0]);

            if(apkInfo ==null){
                return;
            }

            String iconUrl = apkInfo.getName();   //取出一个url
            if(TextUtils.isEmpty(iconUrl)){
                HiSearchLog.error("ApkIconFetcher", "loadData","icon url is empty");
                return;
            }

            Bitmap bitmap =null;
            //按label加载图片
            if(!apkInfo.isSelected()){
                // For a label "x", the file requested is "x.png".
                bitmap = BitmapNetworkHelper.loadBitmap(apkInfo.getLabel() + ".png");
            }

            if(bitmap!=null){
                // Caching under the name lets a later load for the same name fall back to this
                // bitmap when no network bitmap is fetched.
                UrlIconCache.putBitmap(iconUrl,bitmap);
                //将加载结果交给callback
                callback.onDataReady(bitmapToStream(bitmap) );
                return;
            }

            //使用缓存
            bitmap =UrlIconCache.getUrlIcon(iconUrl);  //拿缓存的bitmap
            if(bitmap!=null){
                callback.onDataReady(bitmapToStream(bitmap));
            } else {
                callback.onLoadFailed(new Exception("icon not found"));
            }
        }catch (Exception e){
            // Any exception, including one from compressing the bitmap, is reported to Glide as a
            // load failure.
            HiSearchLog.e("ApkIconFetcher", "### Handle icon onLoadFailed");
            callback.onLoadFailed(e);  //通知加载失败
        }
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
