/*
 * Asks the launcher's content provider for recently used apps and turns the reply into SuggestApp
 * entries with icons. getRecentApps calls the provider with the bundle from buildRequestBundle. It
 * then parses the reply either directly or, when the DeviceUtil3 device check holds, into a second
 * SuggestApp type that is copied over afterwards. Both parsers pick a mode from the reply. A
 * non-empty "icon" byte array means lite mode, where one image strip is cut into a square icon per
 * app; otherwise each app's own payload bytes are decoded. Each SuggestApp class keeps its
 * lite-mode flag statically, and both parsers update firstUseBundleIconFailed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Recent app data provider
 */
public class RecentAppsProvider {
    private static final String TAG = "RecentAppsProvider";

    /**
     * Number of apps asked for on normal devices; it also sets the initial capacity of the
     * filtered list.
     */
    private static final int NUM_RECENT_APPS = 12;

    /**
     * Number of apps asked for on lite devices.
     */
    private static final int NUM_RECENT_APPS_LITE = 6;

    /**
     * Starts at -1 and becomes 1 the first time a lite-mode reply has no list; nothing here sets
     * it back, and within this class it is only logged.
     */
    public int firstUseBundleIconFailed = -1;

    /**
     * Returns null for overseas builds or when the launcher lacks full app suggest support, and
     * that null goes to the provider as the call's extras. Otherwise it asks for 6 apps on a lite
     * device and 12 elsewhere, with "newAPI" set to true.
     */
    public final Bundle buildRequestBundle() {
        if (Utilities.isOverseas()) {
            return null;
        }
        boolean isNewAPI = UiUtil.isLauncherSupportFullAppSuggest();

        HiSearchLog.logInfo(TAG, "newAPI " + isNewAPI);
        if (!isNewAPI) {
            return null;
        }

        boolean isLite = DeviceUtil5.isLiteDevice();
        HiSearchLog.logInfo(TAG, "isLiteDevice:" + isLite);
        int num = isLite ? NUM_RECENT_APPS_LITE : NUM_RECENT_APPS;

        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        bundle.putBoolean("newAPI", true);
        return bundle;
    }

    /**
     * get recent apps
     *
     * @param context context
     * @return the list of recent apps
     */
    public List<SuggestApp> getRecentApps(Context context) {
        try {
            long start = System.currentTimeMillis();
            Uri uri = Uri.parse(AppConstants.RECENT_APPS_URI);
            // A null reply bundle is handled by both parsers, which then return an empty list.
            Bundle bundle = context.getContentResolver()
                .call(uri, "getrecentapps", null, buildRequestBundle());

            HiSearchLog.logInfo(TAG,
                "getRecentApps" + " + time interval:  " + (System.currentTimeMillis() - start));
            List<SuggestApp> suggestAppCopy;
            // This branch reads the reply as the second SuggestApp type, then rebuilds each entry
            // as the main type.
            if (DeviceUtil3.isHonorDevice()) {
                List<com.hihonor.android.launcher.globalsearch.SuggestApp> temp =
                    parseHonorBundle(bundle);
                suggestAppCopy = convertHonorSuggestApps(temp);
            } else {
                suggestAppCopy = parseBundle(bundle);
            }

            if (CollectionUtils2.isEmpty2(suggestAppCopy)) {
                HiSearchLog.logError(TAG, "getRecentApps suggestAppCopy is empty");
                return Collections.emptyList();
            }

            // Titles are gathered only for the log line after the loop.
            String titles = "";
            List<SuggestApp> suggestApps = new ArrayList<>(NUM_RECENT_APPS);
            // Null entries are skipped. An entry is kept only with a title, a package and an icon.
            for (SuggestApp app : suggestAppCopy) {
                if (app == null) {
                    continue;
                }
                // Runs before the filter, so every entry, kept or not, has its package name set
                // from the one derived from its intent string.
                app.setPackageName(
                    SuggestAppDao.getPackageNameFromIntent(app.getIntentString()));
                if (TextUtils.isEmpty(app.getTitle()) || TextUtils.isEmpty(
                    app.getPkgName())
                    || (app.getIcon() == null)) {
                    continue;
                }
                titles += (app.getTitle() + " ");
                app.setAppType(1);
                suggestApps.add(app);
            }
            HiSearchLog.logInfo(TAG, "getRecentApps: " + titles);
            return suggestApps;
        } catch (Exception e) {
            // Any exception from the provider call, the parsing or the filter ends here, so the
            // caller gets an empty list and never null.
            HiSearchLog.logVerbose(TAG, "getRecentApps", "getRecentApps: Exception");
        }
        return Collections.emptyList();
    }

    /**
     * Returns a possibly empty list and never null: it is empty for a null bundle, an empty reply
     * list or any exception while reading.
     */
    public final List<SuggestApp> parseBundle(Bundle bundle) {
        if (bundle == null) {
            HiSearchLog.logError(TAG, "parseBundle bundle is null");
            return Collections.emptyList();
        }
        // Setting the class loader lets the SuggestApp parcelables in the bundle be resolved with
        // this app's classes.
        bundle.setClassLoader(RecentAppsProvider.class.getClassLoader());
        String errMsg = "parseBundle  Exception";
        try {
            ArrayList<SuggestApp> suggestApps = new ArrayList<>(10);
            SafeBundle safeBundle = new SafeBundle(bundle);
            byte[] icons = safeBundle.getByteArray("icon");
            if (icons != null && icons.length > 0) {
                // The static lite flag is set before the list is read out of the bundle, and it
                // stays as set until the next parse changes it.
                SuggestApp.setLiteMode(true);
                ArrayList<SuggestApp> suggestAppNews = safeBundle.getParcelableArrayList("list");
                if (DeviceUtil5.isEmpty(suggestAppNews)) {
                    HiSearchLog.logInfo(TAG,
                        "parseBundle suggestAppNews is null, mIsFirstUseBundleIconFailed: "
                            + firstUseBundleIconFailed);
                    // Only the first such failure moves the flag from -1 to 1; later failures keep
                    // it at 1.
                    if (firstUseBundleIconFailed == -1) {
                        firstUseBundleIconFailed = 1;
                    }
                    return suggestApps;
                }
                HiSearchLog.logInfo(TAG, "parseBundle size: " + suggestAppNews.size());
                suggestApps.addAll(suggestAppNews);
                splitIcons(suggestApps, icons);
                return suggestApps;
            } else {
                SuggestApp.setLiteMode(false);
                ArrayList<SuggestApp> suggestAppsOld = safeBundle.getParcelableArrayList("list");
                if (DeviceUtil5.isEmpty(suggestAppsOld)) {
                    HiSearchLog.logInfo(TAG, "parseBundle suggestAppsOld is null");
                    return suggestApps;
                }
                suggestApps.addAll(suggestAppsOld);
                decodeAppIcons(suggestApps);
                HiSearchLog.logInfo(TAG, "parseBundle size: " + suggestApps.size());
                return suggestApps;
            }
        } catch (ConcurrentModificationException e) {
            errMsg = "parseBundle ConcurrentModificationException";
        } catch (IndexOutOfBoundsException e) {
            errMsg = "parseBundle IndexOutOfBoundsException";
        } catch (IllegalArgumentException e) {
            errMsg = "parseBundle IllegalArgumentException";
        } catch (Exception e) {
        }
        // Reached only from a catch. The three named exception types put their own name in the
        // log; any other exception keeps the default message.
        HiSearchLog.logError(TAG, errMsg);
        return Collections.emptyList();
    }

    /**
     * Copies the Honor launcher's app entries into the Huawei SuggestApp type
     *
     * @param honorApps Honor application data list
     * @return converted application data list
     */
    public final List<SuggestApp> convertHonorSuggestApps(
        List<com.hihonor.android.launcher.globalsearch.SuggestApp> honorApps) {
        List<SuggestApp> suggestApps = new ArrayList<>(10);
        // Each entry of the second type is rebuilt from its payload, package name and extra, in
        // list order.
        for (com.hihonor.android.launcher.globalsearch.SuggestApp honorApp : honorApps) {
            // The two types share the parcel fields and the lite-mode flag, so those and the
            // decoded icon are all there is to copy.
            SuggestApp app = new SuggestApp(honorApp.getPayload(), honorApp.getPkgName(), honorApp.getExtra());
            app.setIcon(honorApp.getIcon());
            suggestApps.add(app);
        }
        return suggestApps;
    }

    /**
     * Decode each app's icon from its own icon bytes
     *
     * @param suggestApps Application Data List
     */
    public final void decodeAppIcons(ArrayList<SuggestApp> suggestApps) {
        // Entries without a package name are skipped and keep their current icon.
        if (DeviceUtil5.isEmpty(suggestApps)) {
            HiSearchLog.logError(TAG, "setIconForSuggestApps null");
            return;
        }

        int size = suggestApps.size();
        SuggestApp app;
        for (int i = 0; i < size; i++) {
            app = suggestApps.get(i);
            if (TextUtils.isEmpty(app.getPkgName())) {
                continue;
            }

            Bitmap icon = null;
            try {
                // If decoding fails or the bytes are empty, setIcon still receives null, so the
                // old icon is replaced.
                icon = BitmapFactory.decodeByteArray(app.getPayload(), 0, app.getPayload().length);
            } catch (Exception e) {
                HiSearchLog.logError(TAG, "decode icon error");
            }
            app.setIcon(icon);
        }
    }

    /**
     * Split one combined icon strip into a square icon per app
     *
     * @param suggestApps Application Data List
     * @param iconsByte encoded icon strip
     */
    public final void splitIcons(ArrayList<SuggestApp> suggestApps, byte[] iconsByte) {
        // Cuts the strip into equal squares along its width. iconWidth is the width divided by the
        // app count, and slice i starts at x = i * iconWidth, y 0, so the strip must be at least
        // iconWidth tall. With width 725 and 6 apps, iconWidth is 120, the app at index 2 starts
        // at x 240, and the last 5 pixels go unused.
        if (suggestApps == null || iconsByte == null || iconsByte.length <= 0) {
            HiSearchLog.logError(TAG, "splitIcons params error");
            return;
        }

        SuggestApp app;

        Bitmap temp = null;
        try {
            temp = BitmapFactory.decodeByteArray(iconsByte, 0, iconsByte.length);
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "splitIcons decode Bitmap error");
        }

        int width = temp != null ? temp.getWidth() : 0;
        int size = suggestApps.size();
        int iconWidth = width / size;
        HiSearchLog.logInfo(TAG, "width: " + width + ", iconWidth: " + iconWidth);
        boolean isStripShared = false;
        for (int i = 0; i < size; i++) {
            app = suggestApps.get(i);
            // A null entry still takes its slot because i advances, so the slices after it stay
            // matched to their apps.
            if (app == null) {
                HiSearchLog.logError(TAG, "app null new icon");
            } else {
                Bitmap icon = Bitmap
                    .createBitmap(temp, i * iconWidth, 0, iconWidth, iconWidth);
                app.setIcon(icon);
                // Bitmap.createBitmap can return the source itself when the slice covers all of
                // it, for example a single app with a square strip.
                isStripShared |= icon == temp;
            }
        }

        // Recycled only after every slice has been cut, since createBitmap reads from it,
        // and never when a slice is the strip itself.
        if (temp != null && !temp.isRecycled() && !isStripShared) {
            temp.recycle();
        }
    }

    /**
     * Parsing Application Data
     *
     * @param bundle bundle data
     * @return Application Data List
     */
    public final List<com.hihonor.android.launcher.globalsearch.SuggestApp>
    parseHonorBundle(Bundle bundle) {
        // Same steps as parseBundle on the second SuggestApp type, with the same empty-list
        // results and the same firstUseBundleIconFailed update.
        if (bundle == null) {
            HiSearchLog.logError(TAG, "parseBundle bundle is null");
            return Collections.emptyList();
        }
        bundle.setClassLoader(RecentAppsProvider.class.getClassLoader());

        String errMsg = "parseBundle  Exception";
        try {
            ArrayList<com.hihonor.android.launcher.globalsearch.SuggestApp> suggestApps
                = new ArrayList<>(10);
            SafeBundle safeBundle = new SafeBundle(bundle);
            byte[] icons = safeBundle.getByteArray("icon");
            if (icons != null && icons.length > 0) {
                // This class keeps its own static lite flag, set here in the same way.
                com.hihonor.android.launcher.globalsearch.SuggestApp.setLiteMode(true);
                ArrayList<com.hihonor.android.launcher.globalsearch.SuggestApp>
                    suggestAppNews = safeBundle.getParcelableArrayList("list");
                if (DeviceUtil5.isEmpty(suggestAppNews)) {
                    HiSearchLog.logInfo(TAG,
                        "parseBundle suggestAppNews is null, mIsFirstUseBundleIconFailed: "
                            + firstUseBundleIconFailed);
                    if (firstUseBundleIconFailed == -1) {
                        firstUseBundleIconFailed = 1;
                    }
                    return suggestApps;
                }
                HiSearchLog.logInfo(TAG, "parseBundle size: " + suggestAppNews.size());
                suggestApps.addAll(suggestAppNews);
                splitHonorIcons(suggestApps, icons);
                return suggestApps;
            } else {
                com.hihonor.android.launcher.globalsearch.SuggestApp.setLiteMode(false);
                ArrayList<com.hihonor.android.launcher.globalsearch.SuggestApp>
                    suggestAppsOld = safeBundle.getParcelableArrayList("list");
                if (DeviceUtil5.isEmpty(suggestAppsOld)) {
                    HiSearchLog.logInfo(TAG, "parseBundle suggestAppsOld is null");
                    return suggestApps;
                }
                suggestApps.addAll(suggestAppsOld);
                decodeHonorAppIcons(suggestApps);
                HiSearchLog.logInfo(TAG, "parseBundle size: " + suggestApps.size());
                return suggestApps;
            }
        } catch (ConcurrentModificationException e) {
            errMsg = "parseBundle ConcurrentModificationException";
        } catch (IndexOutOfBoundsException e) {
            errMsg = "parseBundle IndexOutOfBoundsException";
        } catch (IllegalArgumentException e) {
            errMsg = "parseBundle IllegalArgumentException";
        } catch (Exception e) {
        }
        HiSearchLog.logError(TAG, errMsg);
        return Collections.emptyList();
    }

    /**
     * Decode each app's icon from its own icon bytes (Honor)
     *
     * @param suggestApps Application Data List
     */
    public final void decodeHonorAppIcons(
        ArrayList<com.hihonor.android.launcher.globalsearch.SuggestApp> suggestApps) {
        // Unlike decodeAppIcons, setIcon runs inside the try, so when decoding throws the entry
        // keeps its old icon; a decode that returns null without throwing still sets null.
        if (DeviceUtil5.isEmpty(suggestApps)) {
            HiSearchLog.logError(TAG, "setIconForSuggestApps null");
            return;
        }

        int size = suggestApps.size();
        com.hihonor.android.launcher.globalsearch.SuggestApp app;
        for (int i = 0; i < size; i++) {
            app = suggestApps.get(i);
            if (TextUtils.isEmpty(app.getPkgName())) {
                continue;
            }

            Bitmap icon = null;
            try {
                icon = BitmapFactory.decodeByteArray(app.getPayload(), 0, app.getPayload().length);
                app.setIcon(icon);
            } catch (Exception e) {
                HiSearchLog.logError(TAG, "setIconForSuggestApps decode Bitmap error");
            }
        }
    }

    /**
     * Split one combined icon strip into a square icon per app (Honor)
     *
     * @param suggestApps Application Data List
     * @param iconsByte encoded icon strip
     */
    public final void splitHonorIcons(
        ArrayList<com.hihonor.android.launcher.globalsearch.SuggestApp> suggestApps,
        byte[] iconsByte) {
        // Same slicing as splitIcons: a width of 720 with 6 apps gives 120-pixel squares.
        if (suggestApps == null || iconsByte == null || iconsByte.length <= 0) {
            HiSearchLog.logError(TAG, "splitIcons params error");
            return;
        }

        com.hihonor.android.launcher.globalsearch.SuggestApp app;
        Bitmap temp;
        try {
            // If decoding throws, no icon is touched and the method returns at once.
            temp = BitmapFactory.decodeByteArray(iconsByte, 0, iconsByte.length);
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "splitIcons decode error");
            return;
        }
        int width = temp.getWidth();
        int size = suggestApps.size();
        int iconWidth = width / size;
        HiSearchLog.logInfo(TAG, "width: " + width + ", iconWidth: " + iconWidth);
        boolean isStripShared = false;
        for (int i = 0; i < size; i++) {
            app = suggestApps.get(i);
            if (app == null) {
                HiSearchLog.logError(TAG, "app null new icon");
            } else {
                Bitmap icon = Bitmap
                    .createBitmap(temp, i * iconWidth, 0, iconWidth, iconWidth);
                app.setIcon(icon);
                isStripShared |= icon == temp;
            }
        }

        // Same recycle rule as splitIcons: only after all slices are cut, and not when a slice is
        // the strip itself.
        if (temp != null && !temp.isRecycled() && !isStripShared) {
            temp.recycle();
        }
    }
}
