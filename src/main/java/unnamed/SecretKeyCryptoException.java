package unnamed;

/**
 * Thrown when a secret key value cannot be encoded or decoded.
 */
public class SecretKeyCryptoException extends CryptoException {

	private static final long serialVersionUID = 1L;

	public SecretKeyCryptoException(int errorCode, String message) {
		super(errorCode, message);
	}
}
