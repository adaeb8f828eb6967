/*
 * Contract to log in, log out and check login state.
 */
package unnamed;

public interface UserSession {
    void login(String username, String password);
    void logout();
    boolean isLoggedIn();
}
