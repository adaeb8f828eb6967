package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/** Gives Glide the loader that reads an app's icon for a NameLabelItem. */
public class CoverLoaderFactory implements ModelLoaderFactory<NameLabelItem, InputStream> {
    @NonNull
    @Override
    public ModelLoader<NameLabelItem, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new InputStreamModelLoader();
    }

    @Override
    public void teardown() {
    }
}
