package unnamed;

/** Stand-in for the app-market SDK's card data of a shop-in-shop slot. */
public class CardInfo {
    public int responseCode;
    public int errorType;
    private String title;

    public String getTitle() {
        return title;
    }

    public boolean isContentEmpty() {
        return true;
    }
}
