package unnamed;

import java.io.IOException;

/**
 * Runs the steps of one HTTP exchange: emitObjects on the outgoing request, emitArrays on the
 * response that came back.
 */
public interface ElementEmitter {
    void emitObjects(ConfigSource request, HttpContext2 context) throws IOException, EscapedMessageException;

    void emitArrays(CallbackConfigurable response, HttpContext2 context) throws IOException, EscapedMessageException;
}
