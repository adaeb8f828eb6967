/*
 * Adds no members of its own; it only extends AnnotationProvider.
 */
package unnamed;

public interface DataSource2 extends AnnotationProvider {

}
