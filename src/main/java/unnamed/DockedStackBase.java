package unnamed;

/**
 * Base of the system-SDK proxies that exist in two vendor variants: enabled picks the Honor one,
 * fixed at construction from the device brand.
 */
public class DockedStackBase {
    public final boolean enabled = DeviceUtil3.isHonorDevice();
}
