/*
 * An IOException whose message is passed through EscapedMessageException.clean before being
 * stored.
 */
package unnamed;

import java.io.IOException;

/**
 * 消息经过清理的IOException
 *
 */
public class ClientIoException extends IOException {

    public static final long serialVersionUID = -7658940387386078766L;

    public ClientIoException(final String message) {
        super(EscapedMessageException.clean(message));
    }
}
