/*
 * Holds one keyword group for display: the keyword text, a title, the explore cards under it and
 * its position, as public fields with plain accessors that do no copying or checking.
 */
package unnamed;

import com.huawei.search.feed.model.response.ExploreCard;

import java.util.List;

/**
 * CardList : 关键词列表
 *
 */
public class CardList
{
    // 关键词描述
    public String keyword;

    // 关键词标题
    public String title;

    // 关键词卡片列表
    public List<ExploreCard> cards;

    // 关键词位置
    public int position;

    /**
     * Returns the very list passed to setCards, so changes made through it show up here; it is
     * null until setCards is called.
     */
    public List<ExploreCard> getCards()
    {
        return cards;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setCards(List<ExploreCard> cards)
    {
        this.cards = cards;
    }

    public String getTitle()
    {
        return title;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public int getPosition()
    {
        return position;
    }
}
