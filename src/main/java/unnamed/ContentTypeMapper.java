/*
 * Maps the package name of a search source to a two-entry map holding a content type id under
 * "ctid" and a value under "lv". The name is tested against a fixed chain of known packages, some
 * written as literals and some read from VendorPackageNames. The first matching branch wins, and
 * the LinkedHashMap keeps insertion order, so ctid always comes before lv.
 */
package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ContentTypeMapper {
    /**
     * Returns a new map on every call. An empty, null or unknown package gives ctid "0" and an
     * empty lv; for example "com.android.mms" gives the value of TYPE_MMS with lv "0".
     */
    public LinkedHashMap<String, String> mapPackageToContentType(String packageName) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(2);
        // TextUtils.isEmpty treats null and "" the same, so neither one reaches PackageUtil or the
        // checks below.
        if (TextUtils.isEmpty(packageName)) {
            linkedHashMap.put("ctid", "0");
            linkedHashMap.put("lv", "");
        } else if (PackageUtil.isContactsPackage(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_CONTACTS.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.android.settings".equals(packageName) || "com.android.settings.globalsearchprovider".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_SETTINGS.getValue());
            linkedHashMap.put("lv", "0");
        } else if (VendorPackageNames.launcherPackage.equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_LOCAL_APP.getValue());
            linkedHashMap.put("lv", "1");
        } else if (VendorPackageNames.packageManagerExClass.equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_UNINSTALL.getValue());
            linkedHashMap.put("lv", "1");
        } else if ("com.android.mms".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_MMS.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.android.calendar".equals(packageName) || "com.huawei.calendar".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_CALENDAR.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.notepad".equals(packageName) || "com.example.android.notepad".equals(packageName) || "com.hihonor.notepad".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_NOTEPAD.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.himovie".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_VIDEO.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.email".equals(packageName) || "com.android.email".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_EMAIL.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.music".equals(packageName) || "com.android.mediacenter".equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_MUSIC.getValue());
            linkedHashMap.put("lv", "0");
        } else if (VendorPackageNames.fileManagerPackage.equals(packageName) || VendorPackageNames.searchServiceProviderClass.equals(packageName) || VendorPackageNames.searchServicePackage.equals(packageName)) {
            linkedHashMap.put("ctid", CardType.TYPE_FILE.getValue());
            linkedHashMap.put("lv", "0");
        } else {
            linkedHashMap.put("ctid", "0");
            linkedHashMap.put("lv", "");
        }
        return linkedHashMap;
    }
}
