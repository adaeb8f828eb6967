/*
 * Wraps a server Ability so it can be handled as an AppSuggestion, exposing it through a public
 * field and a getter.
 */
package unnamed;

import com.huawei.search.model.server.Ability;

public class AbilityHolder extends AppSuggestion {

    public Ability ability;

    /**
     * 构造
     *
     * @param ability 实体
     */
    public AbilityHolder(Ability ability) {
        this.ability = ability;
    }

    public Ability getAbility() {
        return ability;
    }
}
