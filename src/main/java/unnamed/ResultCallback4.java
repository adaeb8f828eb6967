/*
 * Callback that receives a FrameData result.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(FrameData frameData);
}
