package unnamed;

import android.util.Log;

import com.huawei.ohos.localability.Form;

/**
 * Notes which form's full page was opened.
 */
public final class FormRecorder {
    private FormRecorder() {
    }

    public static void record(Form form) {
        Log.i("FormRecorder", "full page opened for form " + form.getFormId());
    }
}
