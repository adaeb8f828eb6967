package unnamed;

/**
 * Clips the head image of a topic card with buttons under it: only its top corners are rounded,
 * so the image joins the button row below.
 */
public class ButtonCardOutlineProvider extends RoundRectOutlineProvider {
    public ButtonCardOutlineProvider(float radius) {
        super(radius);
    }
}
