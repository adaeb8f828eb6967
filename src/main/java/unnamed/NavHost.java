package unnamed;

/**
 * Marks the fragment that hosts the docker navigation; no caller reaches it through this type.
 */
public interface NavHost {
}
