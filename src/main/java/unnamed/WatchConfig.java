package unnamed;

/** Watches are answered with the phones' app market; no watch market is configured here. */
public class WatchConfig extends PhoneConfig {
}
