package unnamed;

import com.huawei.hag.abilitykit.templateconvert.entities.DimensionInfo;
import com.huawei.hag.abilitykit.templateconvert.entities.Intent;
import com.huawei.hag.abilitykit.templateconvert.entities.TemplateFormInfo;

import java.util.Optional;

/**
 * Stand-in for the ability kit SDK's filling of a card template with an intent's content: that
 * engine is not rebuilt, so nothing is converted (empty). lock guards template file access.
 */
public class TemplateConvertStrategy {
    public final Object lock = new Object();

    public Optional<TemplateFormInfo> convertFormInfo(TemplateFormInfo formInfo, Intent intent,
            DimensionInfo dimensionInfo) {
        return Optional.empty();
    }
}
