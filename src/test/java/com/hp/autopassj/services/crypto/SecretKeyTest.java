package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import unnamed.CryptoInputException;

class SecretKeyTest {

	private static final byte[] KEY = "0123456789abcdef".getBytes();

	private static String encrypt(String text, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}

	@Test
	void cachedKeyDecryptsLicenseData() throws Exception {
		String base64Key = Base64.getEncoder().encodeToString(KEY);
		assertEquals(base64Key, SecretKeyCacheManager.addSecretkey(base64Key));
		SecretKey key = SecretKeyCacheManager.getSecretKeyBasedOnKeyId(base64Key);
		assertArrayEquals(KEY, key.getEncoded());
		assertArrayEquals(KEY, SecretKeyUtility.getSecretKey(base64Key).getEncoded());

		assertEquals("licence text", new HPLicenseSymmetricDecryptor().decryptData(encrypt("licence text", KEY), key));
	}

	@Test
	void defaultKeyIsTheZeroFilledPlaceholder() throws Exception {
		assertEquals("text", new HPLicenseSymmetricDecryptor().decrypt(encrypt("text", new byte[16])));
		assertArrayEquals(new byte[16], SecretKeyCacheManager.getSecretKeyBasedOnKeyId("").getEncoded());
	}

	@Test
	void emptyCipherTextIsRefused() {
		assertThrows(CryptoInputException.class, () -> new HPLicenseSymmetricDecryptor().decryptData("", null));
	}
}
