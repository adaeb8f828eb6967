/*
 * Gson-mapped wrapper around a list of ExploreCard that can also write itself to JSON by hand.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.search.feed.model.response.ExploreCard;

import java.util.List;

public class ExploreCardList {
    @Expose
    @SerializedName("cards")
    public List<ExploreCard> cards;

    public List<ExploreCard> getCards() {
        return this.cards;
    }

    public void setCards(List<ExploreCard> cards) {
        this.cards = cards;
    }

    /**
     * Builds the JSON from each card's toJsonObject. A null or empty list gives "{}", with no
     * cards key at all.
     */
    public String toJson() {
        JsonObject json = new JsonObject();
        if (this.cards != null && !this.cards.isEmpty()) {
            JsonArray jsonArray = new JsonArray();
            for (ExploreCard card : this.cards) {
                jsonArray.add(card.toJsonObject());
            }
            json.add("cards", jsonArray);
        }
        return json.toString();
    }
}
