package com.hp.autopassj.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

class SignatureCalculatorTest {

	private static String sha256(String data) throws Exception {
		return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data.getBytes())).toString(16);
	}

	@Test
	void digestsEqualTheJdkDigestOfTheSameInput() throws Exception {
		assertEquals(sha256("secret"), SignatureCalculator.passwordSignature("secret"));
		assertEquals(sha256("data"), SignatureCalculator.signature("data"));
		assertEquals(sha256("Größe"), SignatureCalculator.signature("Größe"));
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write("stream".getBytes());
		assertEquals(sha256("stream"), SignatureCalculator.signature(stream));
	}

	@Test
	void licenseSignatureHashesUpToTheFirstDoubleQuote() throws Exception {
		assertEquals(sha256("KEY "), SignatureCalculator.licenseSignature("KEY \"annotation\""));
		assertEquals(sha256("KEY"), SignatureCalculator.licenseSignature("KEY"));
		assertNull(SignatureCalculator.licenseSignature(null));
	}
}
