/*
 * Maps an AuthScope to the AuthCredentials that apply to it.
 */
package unnamed;

public interface Transformer {
    AuthCredentials transform(AuthScope scope);
}
