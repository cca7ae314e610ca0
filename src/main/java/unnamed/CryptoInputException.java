package unnamed;

import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * Thrown when the input of a crypto operation is invalid.
 */
public class CryptoInputException extends CryptoException {

	private static final long serialVersionUID = 1L;

	public CryptoInputException(int errorCode, String message) {
		super(errorCode, message);
	}

	public CryptoInputException(String message) {
		this(0, message);
	}
}
