package unnamed;

/**
 * Creates FrameData from a FrameSpec, a padding value and a CryptoPurpose.
 */
public class FrameFactory {
    public static class Frame implements FrameData {
        public Frame(int length, int type, String kind, CryptoPurpose standard) {
        }
    }

    public static FrameData create(FrameSpec frameSpec, int padding, CryptoPurpose standard) {
        // The length is four times the digest size; a digest size of 32 gives 128.
        return new Frame(frameSpec.getDigestSize() * 4, padding, frameSpec.getAlgorithmName(), standard);
    }
}
