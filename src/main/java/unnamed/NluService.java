package unnamed;

import android.content.Context;

import java.util.function.Consumer;

/**
 * Stand-in for the device's on-board NLU engine, which this build has not: it never reports a
 * finished load, and every analysis answers null, so callers keep the original query.
 */
public final class NluService {
    private static final NluService INSTANCE = new NluService();

    public static NluService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Consumer<Integer> onLoaded, boolean preload) {
        HiSearchLog.info("NluService", "no NLU engine on this device");
    }

    public ResponseResult analyze(String requestJson, int mode) {
        return null;
    }

    public void analyzeAsync(String requestJson, int mode, Consumer<ResponseResult> callback) {
        callback.accept(null);
    }

    public void destroy() {
    }
}
