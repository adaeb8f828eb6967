package unnamed;

/** Click on a card view's footer. */
public interface FooterClickListener {
    void onFooterClick();
}
