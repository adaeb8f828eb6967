package unnamed;

import java.io.IOException;

/**
 * Subclasses IOException so line parsers can throw it through IO-declared signatures.
 */
public class LineParseException extends IOException {

    public static final long serialVersionUID = 1L;

    /** error line number in file */
    public long lineNumber;

    /** error line context */
    public String context;

    /**
     * LineParseException
     */
    public LineParseException() {
        // Leaves lineNumber at 0 and context null.
        super();
    }

    /**
     * LineParseException
     *
     * @param message error message
     * @param lineNumber error line number
     * @param context error line context
     */
    public LineParseException(String message, long lineNumber, String context) {
        super(message);
        this.lineNumber = lineNumber;
        this.context = context;
    }

    /**
     * Get line context
     *
     * @return String
     */
    public String getContext() {
        return context;
    }

    /**
     * Get line number
     *
     * @return long
     */
    public long getLineNumber() {
        return lineNumber;
    }
}
