package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import unnamed.CryptoException;
import unnamed.SecretKeyCryptoException;

class ProductDefinitionCryptoTest {

	@Test
	void anyTextRoundTrips() throws Exception {
		ProductDefinitionCrypto crypto = new ProductDefinitionCrypto();
		String text = "Grüße, 東京 ~ \u0001 ÿ";
		String encoded = crypto.encrypt(text);
		assertNotEquals(text, encoded);
		assertEquals(text, crypto.decrypt(encoded));
	}

	@Test
	void missingTextIsRefused() {
		assertThrows(CryptoException.class, () -> new ProductDefinitionCrypto().encrypt(null));
		assertThrows(CryptoException.class, () -> new ProductDefinitionCrypto().decrypt(" "));
		assertThrows(SecretKeyCryptoException.class, () -> new SecretKeyCrypto().decrypt(""));
	}

	@Test
	void singleTokenIsEncodedAsAProductDefinition() throws Exception {
		String encoded = new SecretKeyCrypto().encrypt("TOKEN");
		assertEquals(new ProductDefinitionCrypto().encrypt("TOKEN"), encoded);
		assertEquals("TOKEN", new SecretKeyCrypto().decrypt(encoded));
		assertEquals("", new SecretKeyCrypto().encrypt(null));
	}

	@Test
	void multiTokenValueGoesThroughTheSecretKeyAlgorithm() {
		assertEquals("6451Z", new SecretKeyCrypto().encrypt("AB CD"));
		assertEquals("B C", SecretKeyCrypto.cryptTrim("a-B C\0"));
		assertEquals(new SecretKeyCrypto().encrypt("B C"), new SecretKeyCrypto().encrypt("a-B C"));
	}
}
