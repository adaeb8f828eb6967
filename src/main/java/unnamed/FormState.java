package unnamed;

import com.huawei.ohos.localability.Form;

/**
 * The statistic session a form was added with; handed to its callback when the form is shown
 * and after each successful update.
 */
public class FormState {
    private final Form form;
    private final String statisticSession;

    public FormState(Form form, String statisticSession) {
        this.form = form;
        this.statisticSession = statisticSession;
    }

    public String getStateValue() {
        return statisticSession;
    }

    public String getUpdateState() {
        return statisticSession;
    }
}
