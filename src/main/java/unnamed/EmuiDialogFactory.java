/*
 * Creates an AlertDialog.Builder whose theme depends on the system: the platform Material alert
 * theme off EMUI, and the caller's theme only on EMUI.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.hms.framework.common.EmuiUtil;

/**
 * 适配华为Emui系统的dialog
 *
 */
public class EmuiDialogFactory {
    /***
     * 非EMUI系统使用Material主题, EMUI系统使用传入的主题创建AlertDialog.Builder
     */
    public static AlertDialog.Builder createAlertDialogBuilder(Context context, int theme) {
        return new AlertDialog.Builder(context, !EmuiUtil.isEMUI() ? android.R.style.Theme_Material_Dialog_Alert : theme);
    }

}
