/*
 * An exception that can carry a line as a string array and its line number, which stays -1 until
 * setLineNumber is called.
 */
package unnamed;

public class CsvLineException extends Exception {
    public static final long serialVersionUID = 1L;

    public String[] line;
    public long lineNumber = -1L;


    public CsvLineException() {
        super();
    }

    public CsvLineException(String message) {
        super(message);
    }

    public  String[] getLine() {
        return ArrayUtils2.cloneArray(line);
    }

    public long getLineNumber() {
        return lineNumber;
    }

    public void setLine(String[] line) {
        this.line = ArrayUtils2.cloneArray(line);
    }

    public void setLineNumber(long lineNumber) {
        this.lineNumber = lineNumber;
    }
}
