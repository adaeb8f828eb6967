package unnamed;

/**
 * The model a legacy record source reads from.
 */
public interface SourceModel {
}
