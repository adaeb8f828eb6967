/*
 * Runs a blocking server request on the background executor, walks the reply down to its first
 * shopping item, and hands that item, or a failure, to the callback through a post to the main
 * thread.
 */
package unnamed;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.handler.ShoppingNetManager;
import com.huawei.search.model.server.taocommand.BodyBean;
import com.huawei.search.model.server.taocommand.CommandsBean;
import com.huawei.search.model.server.taocommand.ItemsBean;
import com.huawei.search.model.server.taocommand.ReplyBean;
import com.huawei.search.model.server.taocommand.ShoppingInfoItemsBean;
import com.huawei.search.model.server.taocommand.TaoCommandReq;
import com.huawei.search.model.server.taocommand.TaoCommandResp;

/**
 * Asks the shopping server what product a share code (Tao command) names. The call runs in the
 * background; the callback gets the first shopping item of the reply on the UI thread.
 */
public class TaoCommandManager {
    /** Result of {@link #request}. */
    public interface RequestCallback {
        void onFail();

        void onSuccess(ShoppingInfoItemsBean bean);
    }

    public static void request(String shareCode, RequestCallback callback) {
        TaskExecutors.background().execute(() -> {
            ShoppingInfoItemsBean item = null;
            try {
                ShoppingNetManager.getInstance();
                Response<TaoCommandResp> response =
                        ShoppingNetManager.serverRequest.getTaoCommandInfo(new TaoCommandReq(shareCode)).execute();
                item = firstItem(response.getBody());
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("TaoCommandManager", "request exception");
            }
            // A final copy of item, because the lambda below can capture only effectively final
            // locals.
            ShoppingInfoItemsBean result = item;
            TaskExecutors.uiThread().execute(() -> {
                if (result == null) {
                    callback.onFail();
                } else {
                    callback.onSuccess(result);
                }
            });
        });
    }

    /**
     * Reply, commands, body, template content and items may each be null or empty; any gap returns
     * null, which request turns into onFail. Only the first command and its first shopping item
     * are read.
     */
    private static ShoppingInfoItemsBean firstItem(TaoCommandResp resp) {
        ReplyBean reply = resp == null ? null : resp.getReply();
        if (reply == null || CollectionUtils2.isEmpty(reply.getCommands())) {
            return null;
        }
        CommandsBean command = reply.getCommands().get(0);
        BodyBean body = command == null ? null : command.getBody();
        ItemsBean items = body == null || body.getTemplateContent() == null ? null : body.getTemplateContent().getItems();
        return items == null || CollectionUtils2.isEmpty(items.getShoppingInfoItems())
                ? null : items.getShoppingInfoItems().get(0);
    }
}
