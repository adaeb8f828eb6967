/*
 * Supplies Glide load data for NameLabelItem models: the item's name is the cache key,
 * ApkIconFetcher produces the InputStream, and handles accepts every model.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class InputStreamModelLoader implements ModelLoader<NameLabelItem, InputStream> {
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull NameLabelItem model, int width, int height,
                                               @NonNull Options options) {
        // Items with equal names share one cache key.
        return new LoadData<>(new ObjectKey(model.getName()),
                new ApkIconFetcher(model));
    }

    @Override
    public boolean handles(@NonNull NameLabelItem model) {
        return true;
    }
}
