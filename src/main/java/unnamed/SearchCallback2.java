package unnamed;

import com.huawei.common.bdreporter.snapshot.bean.PageInfo;

/**
 * A fragment that can tell which page it shows, for the snapshot report.
 */
public interface SearchCallback2 {
    PageInfo getPageInfo();
}
