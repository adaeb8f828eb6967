package unnamed;

/**
 * Implementers must supply d() and f() in addition to the members of n95.
 */
public interface i95 extends n95 {

    h95 d();

    boolean f();
}
