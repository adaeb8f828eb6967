/*
 * Adds no members; it only marks a type as a FrameSpec.
 */
package unnamed;

public interface ResultCallback5 extends FrameSpec {
}
