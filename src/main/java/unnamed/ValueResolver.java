/*
 * Deprecated contract that maps an HTTP route to an int.
 */
package unnamed;

@Deprecated
public interface ValueResolver
{
	
	int resolve(HttpRoute route);
	
}
