package unnamed;

/**
 * View helpers for API 21; the KitKat transition-alpha handling applies.
 */
public class ViewUtilsApi21 extends TransitionAlphaImpl {
}
