package unnamed;

import java.io.IOException;

/**
 * Runs each object emitter, then each array emitter, in array order.
 */
public final class CompositeEmitter implements ElementEmitter {

    public final HttpProcessor[] objectEmitters;
    public final RequestHandler2[] arrayEmitters;

    /**
     * The arrays are copied, so later changes to the caller's arrays do not affect this emitter. A
     * null array becomes empty, so its loop runs zero times.
     */
    public CompositeEmitter(
            final HttpProcessor[] objectEmitters,
            final RequestHandler2[] arrayEmitters) {
        if (objectEmitters != null) {
            this.objectEmitters = new HttpProcessor[objectEmitters.length];
            System.arraycopy(objectEmitters, 0, this.objectEmitters, 0, objectEmitters.length);
        } else {
            this.objectEmitters = new HttpProcessor[0];
        }
        if (arrayEmitters != null) {
            this.arrayEmitters = new RequestHandler2[arrayEmitters.length];
            System.arraycopy(arrayEmitters, 0, this.arrayEmitters, 0, arrayEmitters.length);
        } else {
            this.arrayEmitters = new RequestHandler2[0];
        }
    }

    @Override
    public void emitObjects(
            final HttpClientContext context,
            final HttpContext bufferedEntity)
            throws IOException, ProcessingException {
        // The first exception stops the remaining emitters; elements must be non-null.
        for (HttpProcessor objectEmitter : this.objectEmitters) {
            objectEmitter.process(context, bufferedEntity);
        }
    }

    @Override
    public void emitArrays(
            final ProcessRequest context,
            final HttpContext bufferedEntity)
            throws IOException, ProcessingException {
        for (RequestHandler2 arrayEmitter : this.arrayEmitters) {
            arrayEmitter.handle(context, bufferedEntity);

        }
    }

}
