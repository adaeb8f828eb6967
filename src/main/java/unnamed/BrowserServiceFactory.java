/*
 * Builds a media browser service adapter that sends each item-load request on to an ItemLoader,
 * wrapping the platform's MediaItem result in a ResultHolder typed for Parcel.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

public class BrowserServiceFactory {
    public interface ItemLoader extends BrowserServiceBase.BrowserCallbacks {
        void loadItem(String itemId, BrowserServiceBase.ResultHolder<Parcel> resultWrapper);
    }

    public static class MediaBrowserServiceImpl extends BrowserServiceBase.ServiceAdapter {
        public MediaBrowserServiceImpl(Context context, ItemLoader serviceCallbacks) {
            super(context, serviceCallbacks);
        }

        @Override
        public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
            ((ItemLoader) callbacks).loadItem(itemId, new BrowserServiceBase.ResultHolder<Parcel>(result));
        }
    }


    /**
     * Returns the adapter as a plain Object, so callers must cast it to use it.
     */
    public static Object createService(Context context, ItemLoader serviceCallbacks) {
        return new MediaBrowserServiceImpl(context, serviceCallbacks);
    }
}
