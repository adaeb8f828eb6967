package unnamed;

/**
 * Implementers must supply d() and f() in addition to the members of ConfigSource.
 */
public interface i95 extends ConfigSource {

    HttpEntity d();

    boolean f();
}
