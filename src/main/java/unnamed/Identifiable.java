/*
 * A typed, labelled element with a description that can match target values.
 */
package unnamed;

public interface Identifiable<T>  extends Typed, AnnotationProvider, Labeled {
    String getLabel();

    boolean matchesTarget(Object value);

    String getDescription();

}
