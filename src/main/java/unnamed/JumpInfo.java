package unnamed;

/** Where a card's "more" link leads: a service (package, module and service name). */
public class JumpInfo {
    public String packageName;
    public String moduleName;
    public String serviceName;

    public String getPackageName() {
        return packageName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
