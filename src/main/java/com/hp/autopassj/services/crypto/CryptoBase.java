package com.hp.autopassj.services.crypto;

import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * A decoder of licensing text; the encoders among them also encode.
 */
public interface CryptoBase {

	String decrypt(String data) throws CryptoException;

	/**
	 * Encodes the given text; a decoder that has no encoder refuses.
	 */
	default String encrypt(String data) throws CryptoException {
		throw new UnsupportedOperationException();
	}
}
