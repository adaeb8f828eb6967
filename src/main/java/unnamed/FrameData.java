package unnamed;

/**
 * A frame built by FrameFactory from a spec.
 */
public interface FrameData {
}
