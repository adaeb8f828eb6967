package unnamed;

import androidx.fragment.app.Fragment;

import com.huawei.search.model.server.load.ChannelInfo;

/**
 * Creates the page fragment of one channel tab.
 */
public interface FragmentFactory {
    Fragment createTabFragment(ChannelInfo channelInfo);
}
