/*
 * Declares one hook that builds a CookieHandler for a given HttpContext2.
 */
package unnamed;

public interface HandlerFactory {

    CookieHandler createHandler(HttpContext2 context);

}
