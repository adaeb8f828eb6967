package unnamed;

/**
 * Overseas functions. No caller shows behaviour that differs from the domestic set, so it is
 * inherited unchanged.
 */
public class OverseasPrimaryFactory extends ChinaFunctionFactory {
}
