package unnamed;

/** Tablets use the phones' app market. */
public class PadConfig extends PhoneConfig {
}
