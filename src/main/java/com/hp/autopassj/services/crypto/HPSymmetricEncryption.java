package com.hp.autopassj.services.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Decrypts license data with a secret key, through the cipher of CipherFactory.
 */
public class HPSymmetricEncryption {

	private final SecretKey secretKey;

	public HPSymmetricEncryption(SecretKey secretKey) {
		this.secretKey = secretKey;
	}

	public byte[] decrypt(byte[] data) throws GeneralSecurityException {
		Cipher cipher = CipherFactory.getCipher();
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}
}
