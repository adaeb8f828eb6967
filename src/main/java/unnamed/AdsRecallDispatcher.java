/*
 * Forwards each recall call to a RecallProcessor built from the inherited config, logging under
 * the "CROS" tag first; the constructor passes the context and config to the base class.
 */
package unnamed;

import android.content.Context;

import com.huawei.ads.adsrec.RecallProcessor;

public class AdsRecallDispatcher extends AdsRecallBase {

    /**
     * Constructor
     *
     * @param context Context
     * @param config Config
     */
    public AdsRecallDispatcher(Context context, RecallConfig config) {
        super(context, config);
    }

    @Override
    public <T> RecallResult recall(RecallRequest request, T recallObject) {
        Logger6.log("CROS", "recall");
        // A new processor is built for every call, so no processor state carries over between
        // requests.
        return new RecallProcessor(config).recall(request, recallObject);
    }

    @Override
    public <T> RecallResult recallViaApi(RecallRequest request, RecallResult recallResult) {
        Logger6.log("CROS", "recall via api");
        return new RecallProcessor(config).recallViaApi(request, recallResult);
    }
}
