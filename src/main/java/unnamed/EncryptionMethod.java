/*
 * Lists the four encryption choices, from none to AES.
 */
package unnamed;

public enum EncryptionMethod
{
    NONE, ZIP_STANDARD, ZIP_STANDARD_VARIANT_STRONG, AES
}
