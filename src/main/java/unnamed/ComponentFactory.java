package unnamed;

/**
 * Every call builds a new instance; Utilities.isOverseas picks the implementation each time.
 */
public class ComponentFactory {
  public static PrimaryFactory createPrimaryFactory() {
    return Utilities.isOverseas() ? new OverseasPrimaryFactory() : new ChinaFunctionFactory();
  }
  
  public static SecondaryFactory createSecondaryFactory() {
    return Utilities.isOverseas() ? new ReportFactory() : new DomesticSecondaryFactory();
  }
  
  public static DimensionSource createTertiaryFactory() {
    return Utilities.isOverseas() ? new VisualSearchViewFactory() : new DimensionProvider();
  }
}
