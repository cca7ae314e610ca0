package unnamed;

import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * Thrown when a licence key does not decode to a valid licence.
 */
public class LicenseValidityException extends CryptoException {

	private static final long serialVersionUID = 1L;

	public LicenseValidityException(int errorCode, String message) {
		super(errorCode, message);
	}
}
