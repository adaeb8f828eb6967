package unnamed;

/** Marks a bean whose public fields are written out as JSON (e.g. for analytics reports). */
public interface JsonConvertible {
}
