package unnamed;

/**
 * Settings page for downloading apps (fragment id 3 of the setting panes, tag
 * download_app_mobile_setting). Its hosts only create and show it; the page has no content of its
 * own here.
 */
public class AboutSettingFragment extends BaseFragment2 {
}
