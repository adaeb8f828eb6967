/*
 * Map function that turns a server Result into a list of NewsModel cards. When the request
 * parameters carry NewsRequestV3Data, it uses their flow id. On a refresh load it also passes the
 * cards, with the strategyId and requestId from the answer, to DislikeManager.
 */
package com.huawei.search.net.func;

import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.model.server.NewsRequestV3Params;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.bean.Result;
import com.huawei.search.net.exception.ServerException;
import com.huawei.search.net.util.JsonToObject;

import java.util.List;

import org.json.JSONException;

import unnamed.DislikeManager;
import io.reactivex.rxjava3.functions.Function;

/**
 * 推荐feed数据处理
 */
public class NewsCardListHandler implements Function<Result<Object>, List<NewsModel>>
{
    /**
     * A server code that is handled like success, so an answer with this code is still parsed.
     */
    public static final int LOAD_FINISH = 200100006;

    public final NewsRequestV3Params mParams;

    public NewsCardListHandler(NewsRequestV3Params params)
    {
        mParams = params;
    }

    @Override
    public List<NewsModel> apply(Result<Object> result) throws Throwable
    {
        // Only code 0 or LOAD_FINISH passes; any other code becomes a ServerException with the
        // server's code and description.
        if (!result.isSuccessful() && result.getCode() != LOAD_FINISH)
        {
            throw new ServerException(result.getCode(), result.getDesc());
        }
        List<NewsModel> data;
        // Null params, or data of another type, fall to the else branch, which parses with an
        // empty flow id and never notifies DislikeManager.
        Object paramData = mParams == null? null : mParams.getData();
        if (paramData instanceof NewsRequestV3Data)
        {
            NewsRequestV3Data newsRequestData = (NewsRequestV3Data) paramData;
            try
            {
                data = JsonToObject.getNewsCardListData(newsRequestData.getFlowId(), result.getData());
                // 刷新加载时，将卡片列表连同strategyId、requestId交给DislikeManager
                if (newsRequestData.getStyle() != null && newsRequestData.getStyle().isLoadRefresh())
                {
                    String strategyId = JsonToObject.getJsonValueFromKey(result.getData(), "strategyId");
                    String requestId = JsonToObject.getJsonValueFromKey(result.getData(), "requestId");
                    DislikeManager.getInstance().onNewsRefreshed(newsRequestData, data, strategyId, requestId);
                }
            }
            catch (JSONException e)
            {
                // A JSONException from parsing or from reading the two ids is rethrown as a
                // ServerException carrying the original code and description.
                throw new ServerException(result.getCode(), result.getDesc());
            }
        }
        else
        {
            data = JsonToObject.getNewsCardListData("", result.getData());
        }
        return data;
    }
}
