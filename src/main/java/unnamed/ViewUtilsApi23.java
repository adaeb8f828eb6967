package unnamed;

/**
 * View helpers for API 23 to 28; as on API 22.
 */
public class ViewUtilsApi23 extends ViewUtilsApi22 {
}
