package com.hp.autopassj.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
	void streamDigestsOfConcurrentThreadsStayApart() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			Future<?> a = pool.submit(() -> digestRepeatedly("first stream"));
			Future<?> b = pool.submit(() -> digestRepeatedly("second stream"));
			a.get();
			b.get();
		} finally {
			pool.shutdown();
		}
	}

	private static Void digestRepeatedly(String data) throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(data.getBytes());
		for (int i = 0; i < 20000; i++) {
			assertEquals(sha256(data), SignatureCalculator.signature(stream));
		}
		return null;
	}

	@Test
	void licenseSignatureHashesUpToTheFirstDoubleQuote() throws Exception {
		assertEquals(sha256("KEY "), SignatureCalculator.licenseSignature("KEY \"annotation\""));
		assertEquals(sha256("KEY"), SignatureCalculator.licenseSignature("KEY"));
		assertNull(SignatureCalculator.licenseSignature(null));
	}
}
