/*
 * Builds page keys and tab pairs for fragments. createPageKey first looks up the object's simple
 * class name in a static map. On a miss it falls back to instanceof checks for dock, news and
 * short video fragments, and then to an unknown key. getTabPairByName turns a tag name, such as a
 * map value or the "tab_key_" prefix, into a tab pair, and asks getParentTabPair for fragments
 * nested in a TabChannelFragment.
 */
package unnamed;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import java.util.Optional;

/**
 * Page keys for fragments, looked up by the fragment's simple class name.
 */
public class FragmentTags {
    /**
     * Keys are simple class names and values are page tags; a tag need not match its class name,
     * and HistoryFragment and DockHistoryFragment share the tag "HistoryFragment".
     */
    public static final ArrayMap<String, String> tagByFragment = new ArrayMap<>();

    static {
        tagByFragment.put(HomeFragment.class.getSimpleName(), "HomeFragment");
        tagByFragment.put(StartFragment.class.getSimpleName(), "StartFragment");
        tagByFragment.put(SearchResultFragment.class.getSimpleName(), "ResultFragment");
        tagByFragment.put(InstantSearchFragment.class.getSimpleName(), "InstantSearchFragment");
        tagByFragment.put(DockerFragment.class.getSimpleName(), "DockFragment");
        tagByFragment.put(ShoppingFragment.class.getSimpleName(), "ShoppingFragment");
        tagByFragment.put(SettingFragment.class.getSimpleName(), "SettingFragment");
        tagByFragment.put(MasksRecommendFragment.class.getSimpleName(), "MasksRecommendFragment");
        tagByFragment.put(WhiteRecommendFragment.class.getSimpleName(), "WhiteRecommendFragment");
        tagByFragment.put(HotSearchTabFragment.class.getSimpleName(), "HotSearchTabFragment");
        tagByFragment.put(AntiEpidemicFragment.class.getSimpleName(), "AntiEpidemicFragment");
        tagByFragment.put(VideoFeedFragment.class.getSimpleName(), "SuggestAppFragment");
        tagByFragment.put(HistoryFragment.class.getSimpleName(), "HistoryFragment");
        tagByFragment.put(DockHistoryFragment.class.getSimpleName(), "HistoryFragment");
        tagByFragment.put(HotWordFragment.class.getSimpleName(), "HotWordFragment");
        tagByFragment.put(NormalListFragment.class.getSimpleName(), "NormalListFragment");
        tagByFragment.put(FixedNewsFragment.class.getSimpleName(), "FixedNewsFragment");
    }

    public static Pair<String, Object> createPageKey(Object object, Object values) {
        // Lookup is by exact simple name, so a mapped class wins before any instanceof check,
        // while a subclass with another simple name falls through; a null object throws
        // NullPointerException at getClass.
        Optional<String> optional = Optional.ofNullable(tagByFragment.get(object.getClass().getSimpleName()));
        if (optional.isPresent()) {
            return new Pair<>(optional.get(), values);
        }

        if (object instanceof TabChannelFragment) {
            TabChannelFragment docker = (TabChannelFragment) object;
            final String dockKey = "dock_key_";
            // The values argument is dropped here; the pair holds the fixed prefix and the dock
            // key.
            return new Pair<>(dockKey, docker.getDockerKey());
        }

        if (object instanceof NewsFragment) {
            // A news fragment whose content key is "abc" yields the pair ("tab_key_", "news_abc").
            final String newsKey = "news_" + ((NewsFragment) object).getContentKey();
            return new Pair<>("tab_key_", newsKey);
        }

        if (object instanceof ShortVideoFragment) {
            final String videoKey = "video_" + ((ShortVideoFragment) object).getContentKey();
            return new Pair<>("tab_key_", videoKey);
        }

        // Unmatched objects keep values under a fixed unknown key.
        return new Pair<>("page_unknown_key", values);
    }

    public static Optional<Pair<String, String>> getParentTabPair(Object childFragment) {
        // Only a BaseTabFragment inside a TabChannelFragment gives a pair of the parent's dock key
        // and the child's content key; a null parent fails the instanceof check and gives empty.
        if (!(childFragment instanceof BaseTabFragment)) {
            return Optional.empty();
        }

        BaseTabFragment baseTabFragment = (BaseTabFragment) childFragment;
        Fragment parentFragment = baseTabFragment.getParentFragment();

        if (!(parentFragment instanceof TabChannelFragment)) {
            return Optional.empty();
        }

        TabChannelFragment dockFragment = (TabChannelFragment) parentFragment;
        return Optional.of(new Pair<>(dockFragment.getDockerKey(), baseTabFragment.getContentKey()));
    }

    public static Optional<Pair<String, String>> getTabPairByName(Object o, String tagName) {
        // A null tagName throws NullPointerException from the string switch; unlisted names give
        // empty.
        switch (tagName) {
            case "StartFragment":
            case "ResultFragment":
                // Start and result pages get a present pair of two empty strings, unlike the empty
                // Optional of the default case.
                return Optional.of(new Pair<>("", ""));
            case "ShoppingFragment":
                return Optional.of(new Pair<>("dockerButtonShopping", ""));
            case "SettingFragment":
                return Optional.of(new Pair<>("dockerButtonMy", ""));
            case "MasksRecommendFragment":
            case "WhiteRecommendFragment":
            case "AntiEpidemicFragment":
            case "HotSearchTabFragment":
            case "tab_key_":
                return getParentTabPair(o);
            default:
                return Optional.empty();
        }
    }
}
