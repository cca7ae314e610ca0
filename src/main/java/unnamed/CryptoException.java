package unnamed;

/**
 * Runtime exception of the text encoders, with its error code.
 */
public class CryptoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public CryptoException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
