package unnamed;

import java.io.IOException;

public interface ib5 {

    boolean a(IOException exception, int executionCount,
                        final HttpContext2 context);
}
