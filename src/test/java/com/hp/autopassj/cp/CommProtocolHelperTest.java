package com.hp.autopassj.cp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.TestKeys;
import com.hp.autopassj.cp.impl.LSCryptoFIPS;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CommProtocolHelperTest {

	private static final String TEXT = "licence request: feature 42, capacity 7";

	@Test
	void roundTripThroughEachProtocolByName() throws Exception {
		for (String name : CommunicationProtocolFactory.getSupportedCommunicationProtocolsNames()) {
			String encrypted = CommProtocolHelper.encrypt(TEXT, List.of(name));
			assertEquals(name, CommProtocolHelper.getMatchingCommunicationProtocol(encrypted).getEncryptionName());
			assertEquals(TEXT, CommProtocolHelper.decrpytToString(encrypted));

			byte[] data = { 0, 1, 2, (byte) 0xff, 'x' };
			assertArrayEquals(data, CommProtocolHelper.decrpyt(CommProtocolHelper.encrypt(data, List.of(name), null)));
		}
	}

	@Test
	void majorVersionOfTheClientPreferredProtocol() {
		assertEquals("2", CommProtocolHelper.getVersion(List.of("20")));
		assertEquals("", CommProtocolHelper.getVersion(List.of("1")));
	}

	@Test
	void signedFipsDataDecryptsWithTheCertificateOfItsCn() throws Exception {
		String fips = CommunicationProtocolFactory.getDefaultCommunicationProtocol().getEncryptionName();
		String encrypted = CommProtocolHelper.encrypt(TEXT, List.of(fips), Map.of(fips, TestKeys.privateKey()));
		assertEquals(TEXT, CommProtocolHelper.decrpytToString(encrypted, true));
	}

	@Test
	void tamperedSignatureDoesNotDecrypt() throws Exception {
		LSCryptoFIPS crypto = new LSCryptoFIPS();
		byte[] signed = crypto.encrypt(TEXT.getBytes(), TestKeys.privateKey());
		assertNotNull(crypto.decrypt(signed, TestKeys.certificate().getPublicKey()));

		signed[signed.length - 1] ^= 1;
		assertNull(crypto.decrypt(signed, TestKeys.certificate().getPublicKey()));
	}

	@Test
	void selfCheckPrintsThatTheRoundTripHolds() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CommProtocolHelper.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().lines().anyMatch("true"::equals), printed.toString());
	}
}
