package unnamed;

import java.io.IOException;

/**
 * Reads a CSV source row by row; null once the rows are used up.
 */
public interface CsvRowReader {
    String[] readRow() throws IOException, NewsException;
}
