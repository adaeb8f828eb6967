/*
 * All three HwViewPager page-change callbacks (scroll state, scroll progress, page selection) have
 * empty bodies, so each call is ignored unless a subclass overrides it.
 */
package unnamed;

import com.huawei.uikit.hwviewpager.widget.HwViewPager;

// 空实现的OnPageChangeListener，子类只需要重写自己需要的方法即可
public class EmptyPageChangeListener implements HwViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
