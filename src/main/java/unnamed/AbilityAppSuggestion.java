package unnamed;

import com.huawei.search.model.server.Ability;
import com.huawei.search.model.server.HagInfo;

/**
 * Suggestion that offers a service ability of an app.
 */
public class AbilityAppSuggestion extends AppSuggestion {
    public Ability ability;

    public AbilityAppSuggestion(Ability ability) {
        this.ability = ability;
    }

    public Ability getAbility() {
        return ability;
    }

    public HagInfo getHagInfo() {
        return ability;
    }
}
