/*
 * Picks and builds Typefaces for a requested style and remembers which font family each built
 * Typeface came from. Matching goes through findBestMatch, which scores candidates via a
 * FontExtractor; findFontFile and findBestFontInfo apply it to family file entries and to font
 * request results. Typefaces are created from a resource file, from a copied resource, or from a
 * content URI streamed to a temporary file. createTypefaceFromEntry records the family in
 * entriesByHandle keyed by the Typeface's native handle, so findEntryByTypeface can map it back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public class FontMatcher {

    /**
     * Keyed by native handle as read by getNativeHandle; handle 0 is never stored or looked up.
     */
    public @SuppressLint("BanConcurrentHashMap") ConcurrentHashMap<Long, FontFamilyParser.FamilyEntry> entriesByHandle = new ConcurrentHashMap();

    public static <T> T findBestMatch( T[] arr,  int nWeight,  FontMatcher.FontExtractor<T> nFontExtractor) {
        // Bit 0 of the style selects target weight 700 instead of 400, and bit 1 asks for italic.
        // The score is twice the weight distance plus 1 for an italic mismatch, so weight
        // dominates: for a regular request, weight 300 upright scores 200 and beats weight 500
        // italic at 201. Ties keep the earlier candidate, and an empty array yields null.
        int nTarget = (nWeight & 1) == 0 ? 400 : 700;
        boolean isItalic = (nWeight & 2) != 0;
        T bestMatch = null;
        int bestScore = Integer.MAX_VALUE;
        Object[] candidates = arr;
        int count = arr.length;

        for(int index = 0; index < count; ++index) {
            T currentEntry = (T) candidates[index];
            int nMatchingItalic = nFontExtractor.isItalic(currentEntry) == isItalic ? 0 : 1;
            int nscore = Math.abs(nFontExtractor.getWeight(currentEntry) - nTarget) * 2 + nMatchingItalic;
            if (bestMatch == null || bestScore > nscore) {
                bestMatch = currentEntry;
                bestScore = nscore;
            }
        }

        return bestMatch;
    }

    public static long getNativeHandle( Typeface typeface) {
        if(null == typeface) {
            return 0L;
        }
        try {
            // Reads the platform Typeface's private native_instance field by reflection; a null
            // typeface or a failed lookup gives 0, which callers treat as no handle.
            Field f = Typeface.class.getDeclaredField("native_instance");
            f.setAccessible(true);
            Object value = f.get(typeface);
            return ((Number) value).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        } catch (IllegalAccessException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        }
    }

    public Typeface createTypefaceFromEntry( Context context,  FontFamilyParser.FamilyEntry firstEntry,  Resources resources, int nID) {
        // Returns null when the family has no entries; the loaded typeface's family is cached, and
        // cacheEntry skips it when the typeface is null or its handle is 0.
        FontFamilyParser.FontFileInfo e = this.findFontFile(firstEntry, nID);
        if(null == e) {
            return null;
        }
        else {
            Typeface typeface = TypefaceLoader.createFromResourceFile(context, resources, e.getResourceId(), e.getFileName(), nID);
            this.cacheEntry(typeface, firstEntry);
            return typeface;
        }
    }

    public Typeface createTypefaceFromResource( Context context,  Resources resources, int id,  String path, int style) {
        File tempFile = FontFileLoader.createTempFile(context);
        if(null == tempFile) {
            return null;
        }
        else {
            Typeface e;
            try {
                // The finally block deletes the temporary copy on every path once it exists,
                // including the early null return when copying fails; a RuntimeException from
                // createFromFile also gives null.
                if(!FontFileLoader.copyResourceToFile(tempFile, resources, id)) {
                    return null;
                }

                Typeface typeface = Typeface.createFromFile(tempFile.getPath());
                e = typeface;
            } catch (RuntimeException ex) {
                e = null;
            } finally {
                tempFile.delete();
            }

            return e;
        }
    }

    public Typeface createTypefaceFromFontInfos( Context context,  CancellationSignal signal,  FontRequestHelper.FontRequestInfo[] infos,
                                                int nStyle) {
        if(infos.length < 1) {
            return null;
        }
        else {

            // The best match by style decides which single URI is opened; the stream is closed
            // quietly whether decoding succeeds or throws IOException.
            FontRequestHelper.FontRequestInfo bestFontRequestInfo = this.findBestFontInfo(infos, nStyle);

            Typeface e;
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(bestFontRequestInfo.getUri());
                e = createTypefaceFromStream(context, is);
            } catch (IOException ex) {
                e = null;
            } finally {
                FontFileLoader.closeQuietly(is);
            }

            return e;
        }
    }


    public Typeface createTypefaceFromStream( Context context, InputStream inputStream) {
        File tempFile = FontFileLoader.createTempFile(context);
        if(null == tempFile) {
            return null;
        }
        else {
            Typeface e;
            try {
                // The stream is copied to a temp file because the Typeface is built from a file
                // path here; the caller keeps the stream and closes it.
                if(!FontFileLoader.copyStreamToFile(tempFile, inputStream)) {
                    return null;
                }

                Typeface typeface = Typeface.createFromFile(tempFile.getPath());
                e = typeface;
            } catch (RuntimeException ex) {
                e = null;
            } finally {
                tempFile.delete();
            }

            return e;
        }
    }

    public FontRequestHelper.FontRequestInfo findBestFontInfo( FontRequestHelper.FontRequestInfo[] infos,  int nStyle) {
        return (FontRequestHelper.FontRequestInfo)this.findBestMatch(infos, nStyle, new FontMatcher.FontExtractor<FontRequestHelper.FontRequestInfo>() {
            public int getWeight(FontRequestHelper.FontRequestInfo info) {
                return info.getWeight();
            }

            public boolean isItalic(FontRequestHelper.FontRequestInfo info) {
                return info.isItalic();
            }
        });
    }

    public final void cacheEntry( Typeface typeface,  FontFamilyParser.FamilyEntry requestInfo) {
        long nativeHandle = getNativeHandle(typeface);
        if(0L != nativeHandle) {
            this.entriesByHandle.put(Long.valueOf(nativeHandle), requestInfo);
        }

    }

    public final FontFamilyParser.FontFileInfo findFontFile(FontFamilyParser.FamilyEntry requestInfo, int style) {
        // Applies the same weight-and-italic scoring to the family's file entries.
        return FontMatcher.findBestMatch(requestInfo.getEntries(), style, new FontMatcher.FontExtractor<FontFamilyParser.FontFileInfo>() {
            public int getWeight(FontFamilyParser.FontFileInfo fileInfo) {
                return fileInfo.getWeight();
            }

            public boolean isItalic(FontFamilyParser.FontFileInfo fileInfo) {
                return fileInfo.isItalic();
            }
        });
    }

    public FontFamilyParser.FamilyEntry findEntryByTypeface( Typeface typeface) {
        long nativeHandle = getNativeHandle(typeface);
        // Returns null for a typeface whose handle cannot be read or that was never passed to
        // cacheEntry.
        return 0L == nativeHandle ? null : (FontFamilyParser.FamilyEntry)this.entriesByHandle.get(Long.valueOf(nativeHandle));
    }

    public interface FontExtractor<T> {
        int getWeight( T font);

        boolean isItalic( T font);
    }
}
