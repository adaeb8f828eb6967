package unnamed;

/**
 * What FrameFactory needs to build a frame from a digest: its output size in bytes and its name.
 */
public interface FrameSpec {
    int getDigestSize();

    String getAlgorithmName();
}
