package unnamed;

import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * Thrown when a licence key has a version or length that is not supported.
 */
public class KeyVersionException extends CryptoException {

	private static final long serialVersionUID = 1L;

	public KeyVersionException(int errorCode, String message) {
		super(errorCode, message);
	}
}
