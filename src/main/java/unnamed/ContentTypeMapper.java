package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Maps a source package name to the ctid and lv request parameters. Empty and unknown names both
 * give ctid "0" and lv "".
 */
public class ContentTypeMapper {
    public LinkedHashMap<String, String> mapPackageToContentType(String str) {
        // The map always holds exactly two keys, inserted as ctid then lv.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(2);
        if (TextUtils.isEmpty(str)) {
            linkedHashMap.put("ctid", "0");
            linkedHashMap.put("lv", "");
        } else if (PackageUtil.isContactsPackage(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_CONTACTS.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.android.settings".equals(str) || "com.android.settings.globalsearchprovider".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_SETTINGS.getValue());
            linkedHashMap.put("lv", "0");
        } else if (VendorPackageNames.launcherPackage.equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_LOCAL_APP.getValue());
            // Only the launcher and uninstall entries use lv "1". Every other known package uses
            // "0".
            linkedHashMap.put("lv", "1");
        } else if (VendorPackageNames.packageManagerExClass.equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_UNINSTALL.getValue());
            linkedHashMap.put("lv", "1");
        } else if ("com.android.mms".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_MMS.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.android.calendar".equals(str) || "com.huawei.calendar".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_CALENDAR.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.notepad".equals(str) || "com.example.android.notepad".equals(str) || "com.hihonor.notepad".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_NOTEPAD.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.himovie".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_VIDEO.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.email".equals(str) || "com.android.email".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_EMAIL.getValue());
            linkedHashMap.put("lv", "0");
        } else if ("com.huawei.music".equals(str) || "com.android.mediacenter".equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_MUSIC.getValue());
            linkedHashMap.put("lv", "0");
        } else if (VendorPackageNames.fileManagerPackage.equals(str) || VendorPackageNames.searchServiceProviderClass.equals(str) || VendorPackageNames.searchServicePackage.equals(str)) {
            linkedHashMap.put("ctid", CardType.TYPE_FILE.getValue());
            linkedHashMap.put("lv", "0");
        } else {
            linkedHashMap.put("ctid", "0");
            linkedHashMap.put("lv", "");
        }
        return linkedHashMap;
    }
}
