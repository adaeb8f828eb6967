package unnamed;

/** The app-connect "access network" switch, filled from storage by AccessNetworkConfig; off until enabled. */
public class AccessNetworkSetting {
    public boolean enableAccessNetwork;
}
