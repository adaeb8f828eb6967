package unnamed;

import java.io.Serializable;
import java.security.Principal;

import org.ietf.jgss.GSSCredential;

/**
 * {@link GSSCredential} kerberos credentials
 */
public class KerberosCredentials implements AuthCredentials,
		Serializable {
	/**
	 * serialVersionUID
	 */
	public final static long serialVersionUID = 487421613855550713L;

	/**
	 * Set once in the constructor. A null credential is accepted as given.
	 */
	public final GSSCredential gssCredential;

	/**
	 *{@link KerberosCredentials} from {@link GSSCredential}
	 * 
	 * @param gssCredential GSSBasic Credentials
	 */
	public KerberosCredentials(final GSSCredential gssCredential) {
		this.gssCredential = gssCredential;
	}

	/**
	 * Retrieves the {@link GSSCredential} that represent this set of {@link AuthCredentials}
	 * 
	 * @return {@link GSSCredential} basic Credentials
	 */
	public GSSCredential getGSSCredential() {
		return this.gssCredential;
	}

	/**
	 * Not used; always returns null
	 * 
	 * @return null
	 */
	@Override
    public Principal getUserPrincipal() {
		// No principal is derived from the credential. Use getGSSCredential for identity.
		return null;
	}

	/**
	 * Not used; always returns null
	 * 
	 * @return null
	 */
	@Override
    public String getPassword() {
		// Kerberos authentication uses the GSS credential, so there is no password.
		return null;
	}

}
