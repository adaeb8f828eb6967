/*
 * Implements the Negotiate authentication scheme on top of GssSchemeBase. Token generation passes
 * the SPNEGO mechanism to the base class's generator, and authentication is delegated unchanged.
 */
package unnamed;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

public class NegotiateScheme
  extends GssSchemeBase
{
  public NegotiateScheme(boolean firstSetting, boolean secondSetting)
  {
    super(firstSetting, secondSetting);
  }
  
  @Override
  public byte[] generateToken(byte[] input, String serverName, AuthCredentials credentials)
    throws GSSException
  {
    // SPNEGO mechanism OID
    return generateToken(input, new Oid("1.3.6.1.5.5.2"), serverName, credentials);
  }
  
  @Override
  public Cookie authenticate(AuthCredentials credentials, ConfigSource request, HttpContext2 context)
    throws ServiceException
  {
    return super.authenticate(credentials, request, context);
  }
  
  @Override
  public String getSchemeName()
  {
    return "Negotiate";
  }
  
  /**
   * True ties authentication to a single connection.
   */
  @Override
  public boolean isConnectionBased()
  {
    return true;
  }
  
  /**
   * Null here means the scheme reports no realm.
   */
  @Override
  public String getRealm()
  {
    return null;
  }
}
