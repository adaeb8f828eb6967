package unnamed;

import java.io.IOException;

/**
 * Interface which allows to suspend and resume itself
 */
public interface SuspendableStream {
     /**
      * Both calls pause or restart the stream, and each may fail with IOException.
      */
     void suspend() throws IOException;
     void resume() throws IOException;
}
