/*
 * Subclass of AppSuggestion that carries Alipay details. Only the one-argument constructor sets
 * alipayInfo, so the no-argument form leaves it null.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.model.server.InnerAppOnlineInfo;

/**
 * 支付宝卡片实体类
 *
 */
public class AlipayOnlineCard extends AppSuggestion {
    public InnerAppOnlineInfo.AlipayInfo alipayInfo;

    public AlipayOnlineCard() {
        super();
    }

    public AlipayOnlineCard(InnerAppOnlineInfo.AlipayInfo alipayInfo) {
        super();
        this.alipayInfo = alipayInfo;
    }

    public InnerAppOnlineInfo.AlipayInfo getAlipayInfo() {
        return alipayInfo;
    }

    /**
     * This override has no body, so tapping this card starts nothing from here.
     */
    @Override
    public void startActivity(Context context, View view) {
        // empty implementation
    }
}
