package unnamed;

/**
 * A product of the shopping suggestion row: its title, picture, price, shop, description and the
 * mall that sells it.
 */
public class ShoppingSuggestion extends AppSuggestion {
    public String title;
    public String imageUrl;
    public String price;
    public String shopName;
    public String description;
    public String mallName;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDescription() {
        return description;
    }

    public String getMallName() {
        return mallName;
    }

    @Override
    public String getSuggestionText1() {
        return title == null ? "" : title;
    }
}
