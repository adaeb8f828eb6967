/*
 * Enumerates five region codes: CN, HK, RU, EU and CA.
 */
package unnamed;

public enum Region {

    CN,
    HK,
    RU,
    EU,
    CA;


}
