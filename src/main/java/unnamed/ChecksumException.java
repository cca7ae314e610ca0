package unnamed;

import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * Thrown when the checksum of a licence key does not match.
 */
public class ChecksumException extends CryptoException {

	private static final long serialVersionUID = 1L;

	public ChecksumException(int errorCode, String message) {
		super(errorCode, message);
	}
}
