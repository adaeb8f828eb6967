package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tries the added ways of opening an ad link in order until one opens it; the handlers are
 * dropped after each run.
 */
public class OpenLinkHandlerChain {
    private static final OpenLinkHandlerChain INSTANCE = new OpenLinkHandlerChain();

    private final List<Handler> handlers = new ArrayList<>();

    /** One way of opening a link; true when it opened it. */
    public interface Handler {
        boolean open();
    }

    public static OpenLinkHandlerChain getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        handlers.add(handler);
    }

    /** Runs the handlers; returns the name of the one that opened the link, or "none". */
    public synchronized String handle() {
        try {
            for (Handler handler : handlers) {
                if (handler.open()) {
                    return handler.getClass().getSimpleName();
                }
            }
            return "none";
        } finally {
            handlers.clear();
        }
    }
}
