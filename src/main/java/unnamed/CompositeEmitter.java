/*
 * Fans each emit call out to fixed lists of delegates: emitObjects passes its two arguments to
 * every HttpRequestInterceptor in array order, and emitArrays does the same for every
 * RequestHandler. The constructor copies both incoming arrays, so later writes to the caller's
 * arrays do not change dispatch. A null array becomes an empty one, which turns the matching emit
 * method into a no-op.
 */
package unnamed;

import java.io.IOException;

public final class CompositeEmitter implements ElementEmitter {

    public final HttpRequestInterceptor[] objectEmitters;
    public final RequestHandler[] arrayEmitters;

    public CompositeEmitter(
            final HttpRequestInterceptor[] objectEmitters,
            final RequestHandler[] arrayEmitters) {
        if (objectEmitters != null) {
            this.objectEmitters = new HttpRequestInterceptor[objectEmitters.length];
            System.arraycopy(objectEmitters, 0, this.objectEmitters, 0, objectEmitters.length);
        } else {
            this.objectEmitters = new HttpRequestInterceptor[0];
        }
        if (arrayEmitters != null) {
            this.arrayEmitters = new RequestHandler[arrayEmitters.length];
            System.arraycopy(arrayEmitters, 0, this.arrayEmitters, 0, arrayEmitters.length);
        } else {
            this.arrayEmitters = new RequestHandler[0];
        }
    }

    @Override
    public void emitObjects(
            final ConfigSource context,
            final HttpContext2 bufferedEntity)
            throws IOException, EscapedMessageException {
        // Delegates run one after another; an exception from one stops the loop, so the delegates
        // after it are not called for that event.
        for (HttpRequestInterceptor objectEmitter : this.objectEmitters) {
            objectEmitter.process(context, bufferedEntity);
        }
    }

    @Override
    public void emitArrays(
            final CallbackConfigurable context,
            final HttpContext2 bufferedEntity)
            throws IOException, EscapedMessageException {
        for (RequestHandler arrayEmitter : this.arrayEmitters) {
            arrayEmitter.handle(context, bufferedEntity);

        }
    }

}
