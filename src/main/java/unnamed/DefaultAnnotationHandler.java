package unnamed;

/**
 * The handler of resource annotations.
 */
public class DefaultAnnotationHandler implements AnnotationHandler {
}
