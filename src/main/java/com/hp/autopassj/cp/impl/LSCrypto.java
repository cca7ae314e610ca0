/*
 * Password-based symmetric encryption. A static initializer derives one SecretKey for the whole
 * class from a fixed password through a SecretKeyFactory. Each instance then builds an encrypt
 * cipher, a decrypt cipher or both, depending on its privilege level. Every cipher is initialized
 * with the same key, the same 8-byte salt and an iteration count of 20, so data encrypted by one
 * instance can be decrypted by another. The overloads that take a key ignore it and delegate to
 * the keyless methods.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.Crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import unnamed.CryptoException;

public class LSCrypto implements Crypto {
	/**
	 * This salt is static and shared by every instance. Encrypt and decrypt ciphers therefore
	 * derive identical parameters.
	 */
	private static final byte[] salt = new byte[8];
	private static final char[] password = Result.split("", 64).toCharArray();
	private static final PBEKeySpec keySpec = new PBEKeySpec(password);
	/**
	 * The number 20 is the PBE iteration count used for both cipher modes.
	 */
	private static final PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 20);
	private static SecretKeyFactory keyFactory;
	private static SecretKey secretKey;
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	static {
		// Runs once when the class loads, so every instance shares the keyFactory and secretKey
		// created here.
		try {
			keyFactory = SecretKeyFactory.getInstance(Result.split("JYYJwk(\014\006v\005+\"\003\015\032", 58));
			secretKey = keyFactory.generateSecret(keySpec);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
		}
	}

	public LSCrypto() {
		this(3);
	}

	// privileges: 1 = encrypt only, 2 = decrypt only, 3 = both
	public LSCrypto(int privileges) {
		try {
			// Any level other than 1, 2 or 3 matches neither test, which leaves both ciphers null.
			if (privileges == 1
					|| privileges == 3) {
				encryptCipher = Cipher.getInstance(Result.split("\026\005\015\036#?$\000\012z\021?6\027\021\006", 70));
				// The encrypt cipher uses the same paramSpec as the decrypt cipher, which keeps
				// the two modes symmetric.
				encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
			}
			if (privileges == 2
					|| privileges == 3) {
				decryptCipher = Cipher.getInstance(Result.split("\032\011\011\032';8\034\026f\025;2\023\035\012", 74));
				decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
			}
		} catch (NoSuchAlgorithmException | InvalidKeyException
				| InvalidAlgorithmParameterException | NoSuchPaddingException e) {
		}
	}

	@Override
	public byte[] encrypt(byte[] message) {
		byte[] enc = null;
		try {
			// doFinal handles the whole message in one call and then returns the cipher to its
			// initialized state, so the same instance can encrypt again. A block-size or padding
			// failure returns null.
			enc = encryptCipher.doFinal(message);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
		}
		return enc;
	}

	@Override
	public byte[] decrypt(byte[] message) {
		byte[] unenc = null;
		try {
			// Ciphertext that was changed or made with another key usually fails the padding
			// check, and that failure returns null.
			unenc = decryptCipher.doFinal(message);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
		}
		return unenc;
	}

	@Override
	public byte[] encrypt(byte[] message, PrivateKey key) {
		try {
			// The PrivateKey is not used; the shared symmetric key does the work.
			return encrypt(message);
		} catch (CryptoException e) {
		}
		return null;
	}

	@Override
	public byte[] decrypt(byte[] message, PublicKey key) {
		try {
			// The PublicKey is not used, so this gives the same result as decrypt(message).
			return decrypt(message);
		} catch (CryptoException e) {
		}
		return null;
	}

}
