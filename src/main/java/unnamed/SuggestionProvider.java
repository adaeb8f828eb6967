package unnamed;

import java.util.List;

/**
 * 智能提示词提供者
 */
public abstract class SuggestionProvider {

    /**
     * 获取提示词列表
     *
     * @param text 用户输入的文本
     * @return 提示词信息列表
     */
    public abstract List<ParsedEntity> getSuggestions(String text);
}
