package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import androidx.collection.LruCache;
import androidx.core.content.res.ResourcesCompat;

/**
 * Helper for accessing features in {@link Typeface}.
 */
@SuppressLint("NewApi")
public class TypefaceCompat {
    /**
     * Chosen once at class load by SDK level. API 24 uses its matcher only if
     * Api24FontMatcher.isAvailable(); otherwise it falls through to API 21.
     */
    public static final FontMatcher impl;

    /**
     * Holds 16 entries keyed by createResourceKey. Both create methods fill it and
     * getCachedTypeface reads it.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    static {
        // 如果是Android Q及以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q使用的fontMatcher
            impl = new Api29FontMatcher();
            // 如果是Android P 及以上版本
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P使用的fontMatcher
            impl = new Api28FontMatcher();
            // 如果是Android O及以上版本
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            impl = new Api26FontMatcher();
            // Android N及以上版本，Api24FontMatcher可用时使用它
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Api24FontMatcher.isAvailable()) {
            impl = new Api24FontMatcher();
            // 如果是Android L及以上版本
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new Api21FontMatcher();
        } else {
            impl = new FontMatcher();
        }
    }

    /**
     * Create a typeface object given a family entry and cache it.
     *
     * @param context  Context.
     * @param entry    FontFamilyEntry.
     * @param resource Resources.
     * @param style    Style.
     * @return Typeface or null.
     */
    public static Typeface createFromFamilyEntry(Context context,
                                                  FontEntry entry, Resources resource, int id, int style,
                                                  ResourcesCompat.FontCallback fontCallback,
                                                  Handler handler, boolean isRequestFromLayoutInflator) {
        Typeface typeface;
        if (entry instanceof FontProviderEntry) {
            FontProviderEntry providerEntry = (FontProviderEntry) entry;
            // An installed system family is returned straight away. It is handed to the callback
            // on the handler but is never cached, because this return skips the cache step.
            Typeface family = findFromSystemFamily(providerEntry.getFamilyName());
            if (family != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(family, handler);
                }
                return family;
            }
            // From the layout inflater, fetch strategy 0 means a blocking fetch. Otherwise the
            // fetch blocks only when there is no callback to receive the result.
            boolean isBlockingFetch = isRequestFromLayoutInflator
                ? ((FontProviderEntry) entry).getFetchStrategy() == 0
                : fontCallback == null;
            // The entry's timeout is used only during inflation. Other calls pass -1.
            int timeout = isRequestFromLayoutInflator
                ? ((FontProviderEntry) entry).getTimeout() : -1;
            Handler newHandler = ResourcesCompat.FontCallback.getHandler(handler);
            FontRequestCallback newFontCallback = new FontRequestCallback(fontCallback);
            typeface = FontRequestWorker.requestFont(context, providerEntry.getRequests(),
                style, isBlockingFetch, timeout, newHandler, newFontCallback);
        } else {
            FontFamilyEntry familyEntry = (FontFamilyEntry) entry;
            typeface = impl.createTypefaceFromEntry(context, familyEntry, resource, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    // A failed match is reported to the callback with code -3.
                    fontCallback.callbackFailAsync(-3, handler);
                }
            }
        }
        // Only non-null results are cached, so a failed load is retried on the next call.
        if (typeface != null) {
            String resourceKey = createResourceKey(resource, id, style);
            typefaceCache.put(resourceKey, typeface);
        }
        return typeface;
    }

    /**
     * Create a typeface object given a resource file.
     *
     * @param context  Context.
     * @param resource Resources to load the file.
     * @param id       Resource Id of the font file.
     * @param path     The path of the font file.
     * @param style    Style.
     * @return Typeface or null.
     */
    public static Typeface createFromResourceFile(Context context,
                                           Resources resource, int id, String path, int style) {
        Typeface typeface = impl.createTypefaceFromResource(context, resource, id, path, style);
        if (typeface != null) {
            String resourceKey = createResourceKey(resource, id, style);
            typefaceCache.put(resourceKey, typeface);
        }
        return typeface;
    }

    /**
     * Create a typeface object with given family.
     *
     * @param context     Context.
     * @param typeface    Typeface.
     * @param inputStyle  Style.
     * @return Typeface or null.
     */
    public static Typeface createTypeface(final Context context, final Typeface typeface,
                                          final int inputStyle) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // Below API 21 the matching family entry is tried first. Typeface.create is the fallback
        // on every level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before API 21, try the matching family entry first
            final Typeface compatTypeface = createFromSystemTypeface(context, typeface, inputStyle);
            if (compatTypeface != null) {
                return compatTypeface;
            }
        }
        return Typeface.create(typeface, inputStyle);
    }

    /**
     * Create a Typeface for the async font family.
     *
     * @param context            The application context
     * @param cancellationSignal A CancellationSignal to be used with this call. Used to cancel the retrieval of the
     *                           Typeface.
     * @param typefaceInfos      A {@link FontRequestWorker.FontRequestInfo} array.
     * @param style              An integer of Typeface style.
     * @return A Typeface or null if the system cannot retrieve the Typeface.
     */
    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                              FontRequestWorker.FontRequestInfo[] typefaceInfos, int style) {
        return impl.createTypefaceFromFontInfos(context, cancellationSignal, typefaceInfos, style);
    }

    /**
     * Find a Typeface from the statically installed font family.
     * <p>
     * If the named family is installed in the system as named family, then use it.
     *
     * @param familyName The name of the familyName.
     * @return A Typeface if the familyName is registered in the Typeface. Otherwise return null.
     */
    public static Typeface findFromSystemFamily(String familyName) {
        if (familyName == null || familyName.isEmpty()) {
            return null;
        }
        // Typeface.create falls back to the default font for an unknown name. A result equal to
        // the default is therefore treated as not installed.
        Typeface family = Typeface.create(familyName, Typeface.NORMAL);
        Typeface defaultFont = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        if (family != null && !family.equals(defaultFont)) {
            return family;
        }
        return null;
    }

    /**
     * Create an unique key for the resource file.
     *
     * @param resources Resources to load the file.
     * @param id        Resource Id of the font file.
     * @param style     Style.
     * @return Key string for the given input.
     */
    public static String createResourceKey(final Resources resources, int id, int style) {
        // For example, package "app", id 100 and style 1 give "app-100-1". getResourcePackageName
        // throws Resources.NotFoundException for an id that is not valid.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    /**
     * Create a Typeface from the family entry matching the given typeface.
     *
     * @param context    Context.
     * @param typeface   Generic family  name.
     * @param inputStyle Style.
     * @return Typeface or null if it could not find the Typeface.
     */
    public static Typeface createFromSystemTypeface(final Context context,
                                                     final Typeface typeface,
                                                     final int inputStyle) {
        FontFamilyEntry familyEntry = impl.findEntryByTypeface(typeface);
        if (familyEntry == null) {
            return null;
        }
        return impl.createTypefaceFromEntry(context, familyEntry, context.getResources(), inputStyle);
    }

    /**
     * Search the cached typeface for given file in memory cache.
     *
     * @param resources Resources to load the file.
     * @param id        Resource Id of the font file.
     * @param style     Style.
     * @return Typeface or null if the Typeface does not exist in the memory cache.
     */
    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        // A hit needs the same package, id and style that the font was cached with.
        return typefaceCache.get(createResourceKey(resources, id, style));
    }

    /**
     * Forwards font request results to a FontCallback.
     *
     */
    public static class FontRequestCallback extends FontRequestWorker.FontRequestCallback {
        /**
         * May be null. Results are then dropped.
         */
        public ResourcesCompat.FontCallback fontCallback;

        public FontRequestCallback(ResourcesCompat.FontCallback fontCallback) {
            this.fontCallback = fontCallback;
        }

        @Override
        public void onTypefaceRequestFailed(int reason) {
            if (fontCallback != null) {
                fontCallback.onFontRetrievalFailed(reason);
            }
        }

        @Override
        public void onTypefaceRetrieved(Typeface typeface) {
            if (fontCallback != null) {
                fontCallback.onFontRetrieved(typeface);
            }
        }
    }
}
