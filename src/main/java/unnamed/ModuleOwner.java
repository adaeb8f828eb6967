package unnamed;

/**
 * A suspended call whose class names the module it was compiled in.
 */
public interface ModuleOwner {
}
