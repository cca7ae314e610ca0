/*
 * Symmetric encryption with a class-wide key and a 16-byte IV, plus digital signatures. The signed
 * encrypt overload encrypts the message, signs the ciphertext with a PrivateKey and appends the
 * signature. The signed decrypt overload splits off the trailing 256-byte signature, verifies it
 * with a PublicKey, and decrypts only when verification succeeds. The privilege level decides
 * which cipher and Signature objects an instance has, so signing needs level 1 or 3 and verifying
 * needs level 2 or 3.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.common.util.CryptoByteUtility;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.Crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CryptoFipsException;

public class LSCryptoFIPS implements Crypto {
	private static byte[] keyBytes;
	private static SecretKey secretKey;
	/**
	 * This IV is static and shared, so every instance's ciphers use the same IV.
	 */
	private static final byte[] ivBytes = new byte[16];
	private static IvParameterSpec ivSpec;
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private Signature signer = null;
	private Signature verifier = null;

	static {
		try {
			keyBytes = new byte[16];
			secretKey = null;
			ivSpec = new IvParameterSpec(ivBytes);
			// The key is built once for the class from keyBytes; every instance uses it through
			// secretKey.
			secretKey = new SecretKeySpec(keyBytes, Result.split("PW@", 49));
		} catch (CryptoFipsException e) {
		}
	}

	public LSCryptoFIPS() {
		this(3);
	}

	// privileges: 1 = encrypt only, 2 = decrypt only, 3 = both
	public LSCryptoFIPS(int privileges) {
		try {
			if (privileges == 1 || privileges == 3) {
				encryptCipher = Cipher.getInstance(Result.split("ILY$OOM @ZQ@!Ews|pt|", 8));
				encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
				// The signer is created only with the encrypt cipher, so encrypt(message, key)
				// depends on level 1 or 3.
				signer = Signature.getInstance(Result.split("\011\023\035oki7(6+\026\026\007", 90));
			}
			if (privileges == 2 || privileges == 3) {
				decryptCipher = Cipher.getInstance(Result.split("\012\011\036a\014\022\022}\003\037\026\005b\0108>?539", 107));
				decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
				// The verifier uses the same algorithm name as the signer, so signatures made by
				// one instance can be checked by another.
				verifier = Signature.getInstance(Result.split("\011\023\035oki7(6+\026\026\007", 90));
			}
		} catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException
				| NoSuchPaddingException e) {
		}
	}

	@Override
	public byte[] encrypt(byte[] message) {
		byte[] enc = null;
		try {
			// doFinal returns the cipher to its initialized state, so the instance can be reused
			// for more messages.
			enc = encryptCipher.doFinal(message);

		} catch (IllegalBlockSizeException | BadPaddingException e) {
		}
		return enc;
	}

	@Override
	public byte[] decrypt(byte[] message) {
		byte[] unenc = null;
		try {
			unenc = decryptCipher.doFinal(message);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
		}
		return unenc;
	}

	@Override
	public byte[] encrypt(byte[] message, PrivateKey key) {
		byte[] enc = null;
		byte[] signature = null;
		byte[] combined = null;
		// A null message skips both encryption and signing and returns null.
		if (message != null) {
			enc = encrypt(message);
			try {
				signer.initSign(key);
				// The signature covers the ciphertext rather than the plaintext. This lets the
				// receiver verify it before decrypting anything.
				signer.update(enc);
				signature = signer.sign();
			} catch (InvalidKeyException | SignatureException e) {
				// If signing fails, this returns null instead of unsigned ciphertext.
				return null;
			}
			// The output is the ciphertext followed by the signature. For example, 48 bytes of
			// ciphertext and a 256-byte signature give 304 bytes, with the signature at offsets 48
			// to 303.
			combined = new byte[enc.length + signature.length];
			CryptoByteUtility.copyByteArray(enc, combined, 0);
			CryptoByteUtility.copyByteArray(signature, combined, enc.length);
		}
		return combined;
	}

	@Override
	public byte[] decrypt(byte[] message, PublicKey key) {
		byte[] unenc = null;
		byte[] originalEncryptedMessage = null;
		byte[] signatureToVerify = null;
		if (message != null) {
			// the last 256 bytes of the message hold the signature
			originalEncryptedMessage = new byte[message.length - 256];
			signatureToVerify = new byte[256];
			CryptoByteUtility.copyByteArray(message, 0, originalEncryptedMessage.length, originalEncryptedMessage, 0);
			// This copies the final 256 bytes, starting right after the ciphertext, into
			// signatureToVerify.
			CryptoByteUtility.copyByteArray(message, originalEncryptedMessage.length, signatureToVerify.length, signatureToVerify, 0);
			try {
				// The verifier is re-initialized on every call, so one instance can check messages
				// signed by different keys.
				verifier.initVerify(key);
				verifier.update(originalEncryptedMessage);
				// Decryption runs only after verification succeeds; a signature that fails leaves
				// unenc null.
				if (verifier.verify(signatureToVerify, 0, signatureToVerify.length)) {
					unenc = decrypt(originalEncryptedMessage);
				}
			} catch (InvalidKeyException | SignatureException e) {
			}
		}
		// The result is null for a null message, a signature that fails, a key or signature error,
		// or a decryption failure.
		return unenc;
	}
}
