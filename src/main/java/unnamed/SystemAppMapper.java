/*
 * Static lookup tables for app categories, provider categories, excluded providers, service types
 * and package remapping. The remap table is filled lazily by the first mapPackage call with a
 * non-empty name. Its targets depend on which contacts, calendar and file manager packages the
 * device has. Unknown or empty keys give -1, and mapping returns the input name when no remap
 * exists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemAppMapper {

    // 包名映射表，首次使用时初始化
    public static final Map<String, String> packageRemap = new HashMap<>();

    /**
     * Provider category map.
     */
    public static final Map<String, Integer> providerCategories = new HashMap<>();

    /**
     * 不需要构建数据的provider
     */
    public static final List<String> providerWhitelist = new ArrayList<>();

    // 应用类别映射
    public static final Map<String, Integer> appCategories = new HashMap<>();

    static {
        // Several names share a number: reader and theme both give 7, while email, mms, notepad,
        // calendar, setting and localMusic all give 9. Keys are case-sensitive, so "localMusic"
        // matches but "localmusic" does not.
        appCategories.put( "video", 1 );
        appCategories.put( "music", 2 );
        appCategories.put( "contact", 3 );
        appCategories.put( "application", 4 );
        appCategories.put( "reader", 7 );
        appCategories.put( "film", 6 );
        appCategories.put( "theme", 7 );
        appCategories.put( "news", 8 );
        appCategories.put( "email", 9 );
        appCategories.put( "mms", 9 );
        appCategories.put( "notepad", 9 );
        appCategories.put( "calendar", 9 );
        appCategories.put( "setting", 9 );
        appCategories.put( "vmall", 10 );
        appCategories.put( "localMusic", 9 );
        providerWhitelist.add( "com.android.calendar.CalendarRecentSuggestionsProvider" );
    }

    public static final Map<String, Integer> serviceTypes = new HashMap<>( 16 );

    static {
        serviceTypes.put( "service", 1 );
        serviceTypes.put( "activity", 2 );
    }

    /**
     * For example, "mms" gives 9, "game" gives -1, and null or "" give -1 without a lookup.
     */
    public static int getCategory( String appId ) {
        if ( TextUtils.isEmpty( appId ) ) {
            return -1;
        }
        return appCategories.getOrDefault( appId, -1 );
    }


    public static void initPackageRemap() {
        String contactsPackage = PackageUtil.getContactsPackage();
        // Contacts map to the detected package when it equals the first literal, else to a
        // device-specific package when DeviceUtil3.isHonorDevice() is true, else to the stock
        // Android one; calendar below follows the same three-way choice.
        if ( "com.huawei.contacts".equals( contactsPackage ) ) {
            packageRemap.put( "com.android.providers.contacts", "com.huawei.contacts" );
        } else if ( DeviceUtil3.isHonorDevice() ) {
            packageRemap.put( "com.android.providers.contacts", "com.hihonor.contacts" );
        } else {
            packageRemap.put( "com.android.providers.contacts", "com.android.contacts" );
        }

        String calendarPackage = PackageUtil.getCalendarPackage();
        if ( "com.huawei.calendar".equals( calendarPackage ) ) {
            packageRemap.put( "com.android.providers.calendar", "com.huawei.calendar" );
        } else if ( DeviceUtil3.isHonorDevice() ) {
            packageRemap.put( "com.android.providers.calendar", "com.hihonor.calendar" );
        } else {
            packageRemap.put( "com.android.providers.calendar", "com.android.calendar" );
        }

        packageRemap.put( "com.android.providers.media", "com.android.mediacenter" );
        String nbServicePackage;
        // The package being remapped depends on OdmfManager.isSearchInstalled(); its target is the
        // VendorPackageNames file manager, or the literal fallback when that package is not
        // installed.
        if ( OdmfManager.isSearchInstalled() ) {
            nbServicePackage = VendorPackageNames.searchServicePackage;
        } else {
            nbServicePackage = VendorPackageNames.nbServicePackage;
        }

        String huaweiDisk = VendorPackageNames.fileManagerPackage;
        if ( !PackageUtil.isPackageInstalled( huaweiDisk ) ) {
            huaweiDisk = "com.huawei.hidisk";
        }
        packageRemap.put( nbServicePackage, huaweiDisk );
    }

    /**
     * 包名映射
     *
     * @param packageName 包名
     * @return 映射后的包名
     */
    public static String mapPackage( String packageName ) {
        if ( TextUtils.isEmpty( packageName ) ) {
            return "";
        } else if ( packageRemap.isEmpty() ) {
            initPackageRemap();
        }
        return packageRemap.getOrDefault( packageName, packageName );
    }


    /**
     * Get the category of provider, default category is -1.
     */
    public static int getProviderCategory( String key ) {
        if ( TextUtils.isEmpty( key ) ) {
            return -1;
        }

        // This class puts nothing into providerCategories; a missing key gives -1.
        return providerCategories.getOrDefault( key, -1 );
    }

    /**
     * 是否为不需要构建数据的provider，空值视为是
     */
    public static boolean isExcludedProvider( String uri ) {
        if ( TextUtils.isEmpty( uri ) ) {
            return true;
        }
        // Matching is exact and case-sensitive against the list, which this class seeds with one
        // calendar provider.
        return providerWhitelist.contains( uri );
    }

    /** The package a provider's results belong to: the remapped one, or the package itself. */
    public static String mapPackageName(String packageName) {
        // Differs from mapPackage on empty input: null stays null and "" stays "", whereas
        // mapPackage(null) returns "".
        return TextUtils.isEmpty(packageName) ? packageName : mapPackage(packageName);
    }
}
