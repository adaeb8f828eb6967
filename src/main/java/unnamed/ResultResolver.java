/*
 * Single-method contract that turns an HttpContext2 into a resolved result object.
 */
package unnamed;

public interface ResultResolver {
    public Object resolve(HttpContext2 context);
}
