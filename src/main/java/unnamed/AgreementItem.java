package unnamed;

/** One paragraph of the service agreement; the type is its layout style. */
public class AgreementItem extends PrivacyItem {
    public AgreementItem(String key, ContentStyle type) {
        super(key, type, -1);
    }

    public ContentStyle getType() {
        return getStyle();
    }
}
