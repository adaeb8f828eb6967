/*
 * A BaseWrapper subclass that declares no members of its own.
 */
package unnamed;

public class EmptyWrapper extends BaseWrapper {}
