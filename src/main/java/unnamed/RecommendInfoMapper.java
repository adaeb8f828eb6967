/*
 * Stateless singleton Function that runs RecommendInfoProvider.process on each RecommendInfo it is
 * given and returns that same instance. This lets it be used as a map step; the private
 * constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import com.huawei.search.model.server.RecommendInfo;

import java.util.function.Function;

public final class RecommendInfoMapper implements Function<RecommendInfo, RecommendInfo> {
    public static final RecommendInfoMapper INSTANCE = new RecommendInfoMapper();

    private RecommendInfoMapper() {
    }

    @Override
    public final RecommendInfo apply(RecommendInfo recommendInfo) {
        RecommendInfoProvider.process(recommendInfo);
        // 返回传入的同一对象
        return recommendInfo;
    }
}
