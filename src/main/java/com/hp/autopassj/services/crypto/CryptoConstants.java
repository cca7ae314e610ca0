package com.hp.autopassj.services.crypto;

/**
 * The offset tables of the license key and product definition ciphers, indexed 0..255.
 * Zero-filled placeholders: the vendor's tables are not part of this project.
 */
public class CryptoConstants {

	public static final int[] OVFIRST_OFFSET = new int[256];

	public static final int[] OVSECOND_OFFSET = new int[256];
}
