package unnamed;

/**
 * What Converter5 turns into a component name source.
 */
public interface ConvertInput {
}
