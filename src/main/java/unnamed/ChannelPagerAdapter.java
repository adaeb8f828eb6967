/*
 * Supplies one tab fragment per channel to a view pager, building each page through the injected
 * factory and titling it with the channel's localized name. setChannels replaces the list and
 * triggers a refresh, and because every page reports POSITION_NONE, each refresh rebuilds the
 * pages. Item ids are keyed on the channel key, so fragments follow their channel rather than
 * their position. setPrimaryItem records the visible page for getCurrentFragment.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.search.model.server.load.ChannelInfo;
import com.huawei.uikit.hwviewpager.widget.HwFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChannelPagerAdapter extends HwFragmentPagerAdapter {

    /**
     * Order of this list defines page positions and tab order.
     */
    public final List<ChannelInfo> channels = new ArrayList<>(10);

    public final FragmentFactory fragmentFactory;

    public BaseTabFragment<?> currentFragment;

    public ChannelPagerAdapter(FragmentManager fm, FragmentFactory fragmentFactory) {
        super(fm);
        this.fragmentFactory = fragmentFactory;
    }

    /**
     * The entries are copied, so later changes to channelList do not affect the pages; a null list
     * makes addAll throw.
     */
    public void setChannels(List<ChannelInfo> channelList) {
        channels.clear();
        channels.addAll(channelList);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger2.logVerbose("TabFragmentAdapter", "destroyItem, size:%s", position);
        // Pages of these two types are kept attached instead of being destroyed when they leave
        // the retained range.
        if (object instanceof MasksRecommendFragment || object instanceof WhiteRecommendFragment) {
            return;
        }
        super.destroyItem(container, position, object);
    }

    public BaseTabFragment<?> getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < channels.size()) {
            // The same channel keeps the same id after a reorder; a null key hashes to 0.
            return Objects.hashCode(channels.get(position).getChannelKey());
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is treated as removed on refresh, so a new channel list rebuilds all
        // pages.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < channels.size()) {
            ChannelInfo info = channels.get(position);
            return fragmentFactory.createTabFragment(info);
        }
        // Out-of-range positions get an empty placeholder fragment instead of failing.
        return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < channels.size()) {
            return NameConfigUtils.getLocalizedText(channels.get(position).getChannelName());
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger2.logVerbose("TabFragmentAdapter", "instantiateItem, size:%s", position);
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Relies on every primary page being a BaseTabFragment.
        currentFragment = ((BaseTabFragment<?>) object);
    }

}
