/*
 * Opens a fast app through the engine singleton, building page info from the package name and
 * adding the page URI only when it is neither null nor empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.fastengine.fastview.OpenFastAppEngine;
import com.huawei.fastengine.fastview.startfastappengine.bean.RpkPageInfo;

public class FastAppLauncher {

    public static void openFastApp2(Context context, String packageName, String pageUri) {
        RpkPageInfo rpkPageInfo = new RpkPageInfo();
        rpkPageInfo.setPackageName(packageName);
        if (!TextUtils.isEmpty(pageUri)) {
            rpkPageInfo.setPageUri(pageUri);
        }
        OpenFastAppEngine.getInstance().openFastApp(context, rpkPageInfo, false);
    }
}
