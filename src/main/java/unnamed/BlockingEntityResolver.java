package unnamed;

import java.io.IOException;

import org.apache.lucene.queryparser.xml.CoreParser;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Entity resolver that never returns an input source; every request goes to CoreParser.a. */
public final class BlockingEntityResolver implements EntityResolver {
    public static final BlockingEntityResolver INSTANCE = new BlockingEntityResolver();

    private BlockingEntityResolver() {}

    @Override
    public final InputSource resolveEntity(final String publicId, final String systemId)
            throws SAXException, IOException {
        // No InputSource is ever returned: if this call returns normally, the throw null below
        // raises a NullPointerException.
        CoreParser.a(publicId, systemId);
        // CoreParser.a is not expected to return normally
        throw null;
    }
}
