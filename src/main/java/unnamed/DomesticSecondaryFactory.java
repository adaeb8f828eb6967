package unnamed;

/**
 * Domestic reporting. No caller shows behaviour that differs from the overseas reporter, so it is
 * inherited unchanged.
 */
public class DomesticSecondaryFactory extends ReportFactory {
}
