package unnamed;

import android.view.View;

import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;

/**
 * An acquired form: the ability it belongs to and the view showing it.
 */
public class FormAcquireResult {
    public final AbilityBasicInfo abilityInfo;
    public final View formView;

    public FormAcquireResult(AbilityBasicInfo abilityInfo, View formView) {
        this.abilityInfo = abilityInfo;
        this.formView = formView;
    }
}
