package unnamed;

/**
 * What FrameFactory needs to build a frame: the block size and its kind.
 */
public interface FrameSpec {
    int getSize();

    String getKind();
}
