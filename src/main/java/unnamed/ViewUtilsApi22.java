package unnamed;

/**
 * View helpers for API 22; as on API 21.
 */
public class ViewUtilsApi22 extends ViewUtilsApi21 {
}
