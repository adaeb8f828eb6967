/*
 * Crypto service properties taking a key and a size; the full constructor rejects a CryptoPurpose
 * passed as its third argument.
 */
package unnamed;

/**
 *  Properties of a cryptographic service.
 */
public class CryptoParams implements CryptoProperties {
	public CryptoParams(String k, int blkSize) {
		this(k, blkSize, null, CryptoPurpose.ANY);
	}

	public CryptoParams(  String key, int nLevel, Object nLevel2, CryptoPurpose purpose) {

		
		if(nLevel2 instanceof CryptoPurpose)throw new IllegalArgumentException("params should not be CryptoServicePurpose");
	}
}
