/*
 * IOException for a closed connection; custom messages, including those built with String.format,
 * are cleaned through EscapedMessageException, while the no-argument form uses fixed text.
 */
package unnamed;

import java.io.IOException;

/**
 * 连接关闭时使用的IOException
 *
 */
public class ConnectionClosedException extends IOException {

    public static final long serialVersionUID = 617550366255636674L;

    /**
     * 构造函数
     */
    public ConnectionClosedException() {
        super("Connection is closed");
    }

    public ConnectionClosedException(final String message) {
        super(EscapedMessageException.clean(message));
    }

    public ConnectionClosedException(final String format, final Object... args) {
        super(EscapedMessageException.clean(String.format(format, args)));
    }

}
