package unnamed;

/**
 * The personalized ads settings page as its presenter drives it.
 */
public interface PersonalizedAdView extends BaseView {
    void updateAdSetting(String key, boolean open, boolean checked);

    void applyHwAdState(boolean checked, boolean enable);

    void applyThirdAdState(boolean checked, boolean enable);

    void applyAdState(boolean checked);
}
