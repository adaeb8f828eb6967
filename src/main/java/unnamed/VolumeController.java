package unnamed;

/**
 * Abstract volume control for one stream type. setVolume sets an absolute level, while
 * setVolumeStep changes the volume by a step.
 */
public abstract class VolumeController {

    /**
     * Get the stream type of the controller.
     * @return the stream type of the controller.
     */
    public abstract Object getStreamType();

    public final int getCurrentVolume() {
        throw null;
    }

    public final int getMaxVolume() {
        throw null;
    }

    public final int getMinVolume() {
        throw null;
    }

    /**
     * Set volume for the controller.
     * @param volume the volume to set up to.
     */
    public abstract void setVolume(int volume);

    /**
     * Change volume with a specific step for the controller.
     * @param step volume step.
     */
    public abstract void setVolumeStep(int step);

    /**
     * Add listener for the controller.
     * @param volumeListener the volume listener to add.
     */
    public abstract void addVolumeListener(final VolumeListener volumeListener);


    /**
     * The callback receives the controller rather than a new value, so listeners read the current
     * state from it.
     */
    public abstract static class VolumeListener {
        /**
         * on volume changed
         *
         * @param controller volume change param
         */
        public abstract void onVolumeChanged(VolumeController controller);
    }
}
