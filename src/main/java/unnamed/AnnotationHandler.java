package unnamed;

/**
 * Handles one kind of annotation found by AnnotationMapper.
 */
public interface AnnotationHandler {
}
