package unnamed;

import java.util.Collections;
import java.util.Set;

/** Device types whose cards do not support the transfer buffer. */
public class TransBufferConfig {
    public static final Set<String> UNSUPPORTED_DEVICE_TYPES = Collections.singleton("car");
}
