package com.hp.autopassj.cp;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Encrypts and decrypts the messages of a communication protocol.
 */
public interface Crypto {

	byte[] encrypt(byte[] message);

	byte[] decrypt(byte[] message);

	/**
	 * Encrypts and, where the protocol signs its data, signs with the given key.
	 */
	byte[] encrypt(byte[] message, PrivateKey key);

	/**
	 * Decrypts and, where the protocol signs its data, checks the signature with the given key.
	 */
	byte[] decrypt(byte[] message, PublicKey key);
}
