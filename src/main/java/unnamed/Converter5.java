/*
 * Declares a conversion from a ConvertInput to a ComponentNameSource.
 */
package unnamed;

public class Converter5 {
    public ComponentNameSource convert(ConvertInput input) {
        throw null;
    }
}
