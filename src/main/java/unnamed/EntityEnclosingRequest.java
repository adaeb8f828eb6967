package unnamed;

/**
 * Implementers must supply getEntity() and f() in addition to the members of ConfigSource.
 */
public interface EntityEnclosingRequest extends ConfigSource {

    HttpEntity getEntity();

    boolean f();
}
