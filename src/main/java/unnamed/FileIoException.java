package unnamed;

import java.io.IOException;

/**
 * Extension of {@link IOException}.
 */
public class FileIoException extends IOException {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 2158560246948994524L;

    /**
     * Creates the exception without a message
     */
    public FileIoException() {
        // The message stays null. Use the other constructor to describe the failure.
        super();
    }

    /**
     * @param messages messages
     */
    public FileIoException(String messages) {
        super(messages);
    }
}
