package unnamed;

/**
 * One parameter of a reflected callable.
 */
public interface ParameterInfo {
}
