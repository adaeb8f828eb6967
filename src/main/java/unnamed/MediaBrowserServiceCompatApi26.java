/*
 * Connects the framework MediaBrowserService to a loader that returns Parcel lists. onLoadChildren
 * wraps the framework Result in a ResultWrapper and passes it to the ChildrenLoader. The loader
 * later sends back parcels, which are turned into MediaItems. Before each send, the wrapper writes
 * the given flags into the Result's private mFlags field, which the static initializer looks up
 * once by reflection. create builds the service implementation for a context and a loader.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaBrowserServiceCompatApi26 {

    /**
     * Set once in the static block; it stays null if the field lookup fails.
     */
    public static Field sResultFlags;

    public static class ResultWrapper {

        public MediaBrowserService.Result mResultObj;

        public ResultWrapper(MediaBrowserService.Result resultObjIn) {
            mResultObj = resultObjIn;
        }

        public List<MediaBrowser.MediaItem> toMediaItemList(List<Parcel> list) {
            // A null parcel list is passed through, so sendResult receives null.
            if (list == null) {
                return null;
            }
            List<MediaBrowser.MediaItem> items = new ArrayList<>();

            Iterator<Parcel> it = list.iterator();
            while (it.hasNext()) {
                Parcel next = it.next();
                // Each parcel is rewound to position 0 so reading starts at its beginning. It is
                // recycled after reading, so a parcel in the list is not usable afterward.
                next.setDataPosition(0);
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(next));
                next.recycle();
            }
            return items;
        }

        public void sendResultWithFlags(List<Parcel> list, int flags) {
            try {
                // The flags are written before sendResult so they apply to this result. A failed
                // access is only logged, and the result is still sent.
                sResultFlags.setInt(mResultObj, flags);
            } catch (IllegalAccessException e) {
                Log.w("MBSCompatApi26", e);
            }
            mResultObj.sendResult(toMediaItemList(list));
        }
    }

    public interface ChildrenLoader extends BrowserServiceFactory.ItemLoader {
        void loadChildren(String parentId, ResultWrapper result, Bundle options);

    }

    public static class MediaBrowserServiceImpl extends BrowserServiceFactory.MediaBrowserServiceImpl {
        public MediaBrowserServiceImpl(Context context, ChildrenLoader childrenLoader) {
            super(context, childrenLoader);
        }

        @Override
        public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, Bundle bundle) {
            // Sets the bundle's class loader before the loader reads the options, so parcelable
            // extras can be unparcelled.
            MediaSessionCompat.ensureClassLoader(bundle);
            ((ChildrenLoader) loader).loadChildren(parentId, new ResultWrapper(result), bundle);
        }
    }

    static {
        try {
            MediaBrowserServiceCompatApi26.sResultFlags = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            // Makes the private field writable for the setInt call in sendResultWithFlags.
            MediaBrowserServiceCompatApi26.sResultFlags.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.w("MBSCompatApi26", e);
        }
    }

    public static Object create(Context context, ChildrenLoader childrenLoader) {
        return new MediaBrowserServiceImpl(context, childrenLoader);
    }
}
