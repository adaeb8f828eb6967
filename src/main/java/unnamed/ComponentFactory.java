/*
 * For each of three factory roles, returns one of two implementations depending on
 * Utilities.isOverseas(); every call creates a new instance.
 */
package unnamed;

public class ComponentFactory {
  public static FunctionFactory createPrimaryFactory() {
    return Utilities.isOverseas() ? new OverseasPrimaryFactory() : new ChinaFunctionFactory();
  }
  
  public static ReportApi createSecondaryFactory() {
    return Utilities.isOverseas() ? new ReportFactory() : new DomesticSecondaryFactory();
  }
  
  public static DimensionSource createTertiaryFactory() {
    return Utilities.isOverseas() ? new VisualSearchViewFactory() : new DimensionProvider();
  }
}
