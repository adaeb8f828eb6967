/*
 * Adapts a CsvRowReader to Iterator by reading one row ahead: the constructor loads the first row,
 * next returns the buffered row and loads the following one, and hasNext stays true until the
 * reader returns null.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

public class CsvLineIterator implements Iterator<String[]> {
    public Locale locale = Locale.getDefault();
    public String[] nextLine;
    public final CsvRowReader reader;

    public CsvLineIterator(CsvRowReader rowReader) throws IOException, NewsException {
        this.reader = rowReader;
        this.nextLine = rowReader.readRow();
    }

    public void setLocale(Locale locale2) {
        // The locale only selects the resource bundle for the message thrown by remove.
        this.locale = Defaults.orDefault(locale2, Locale.getDefault());
    }

    @Override
    public boolean hasNext() {
        return this.nextLine != null;
    }

    @Override
    public String[] next() {
        // Read failures surface as NoSuchElementException with the original as its cause, because
        // next cannot throw checked exceptions.
        String[] strArr = this.nextLine;
        try {
            this.nextLine = this.reader.readRow();
            return strArr;
        } catch (IOException | NewsException e) {
            NoSuchElementException noSuchElementException = new NoSuchElementException(e.getLocalizedMessage());
            noSuchElementException.initCause(e);
            throw noSuchElementException;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(ResourceBundle.getBundle("opencsv", this.locale).getString("read.only.iterator"));
    }
}
