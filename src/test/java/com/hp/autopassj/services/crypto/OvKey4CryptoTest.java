package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.License;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import unnamed.ChecksumException;
import unnamed.CryptoInputException;

class OvKey4CryptoTest {

	private static final String TYPES = "NNNSNSNNSSSSSNBSN";

	private static final String[] FIELDS = { "101", "5", "1800000000", "127.0.0.1", "1700000000", "2.5", "25",
			"1700000000", "cluster-a", "00-11-22-33-44-55", "host-1", "dev-1", "bundle", "30", "1", "PN-1", "2" };

	/** Builds a version 4 key: the inverse of flattenFields, applyCipher (zero key) and unpackChars. */
	static String buildKey(String[] fields) {
		ByteBuffer body = ByteBuffer.allocate(512);
		for (int n = 0; n < TYPES.length(); n++) {
			switch (TYPES.charAt(n)) {
				case 'S' -> body.putShort((short) fields[n].length()).put(fields[n].getBytes());
				case 'N' -> body.putShort((short) 4).putInt((int) Long.parseLong(fields[n]));
				default -> body.putShort((short) 1).put(Byte.parseByte(fields[n]));
			}
		}
		int length = body.position();
		byte[] cipherKey = new byte[8];
		for (int j = 0; j < length; j++) {
			if (j % 8 == 0) {
				for (int l = 0; l < 8; l++) cipherKey[l] += CryptoConstants.OVFIRST_OFFSET[cipherKey[l] + 128];
			}
			body.put(j, (byte) (body.get(j) + CryptoConstants.OVSECOND_OFFSET[(cipherKey[j % 8] + 128) % 256]));
		}
		int blocks = (length + 7 + 3) / 4;
		ByteBuffer payload = ByteBuffer.allocate(blocks * 5);
		payload.putShort((short) length).putInt(0).put((byte) '1').put(body.array(), 0, length);
		CRC16 crc = new CRC16();
		crc.update(payload.array(), 0, length + 7);
		payload.putInt(2, (int) crc.getValue());

		StringBuilder key = new StringBuilder();
		byte[] p = payload.array();
		for (int b = 0; b < blocks; b++) {
			int b1 = p[5 * b] & 0xff, b2 = p[5 * b + 1] & 0xff, b3 = p[5 * b + 2] & 0xff, b4 = p[5 * b + 3] & 0xff, b5 = p[5 * b + 4] & 0xff;
			int[] c = { (b3 >> 3 & 1) | (b4 >> 2 & 3) << 1 | (b5 & 3) << 3, (b2 >> 2 & 3) | (b3 >> 5 & 7) << 2,
					(b2 >> 4 & 3) | (b4 >> 7 & 1) << 2 | (b5 >> 2 & 3) << 3, (b3 >> 4 & 1) | (b5 >> 4 & 3) << 1 | (b1 & 3) << 3,
					(b5 >> 6 & 3) | (b1 >> 2 & 3) << 2 | (b4 >> 1 & 1) << 4, (b4 >> 4 & 7) | (b2 >> 6 & 3) << 3,
					(b1 >> 4 & 3) | (b2 & 3) << 2 | (b4 & 1) << 4, (b1 >> 6 & 3) | (b3 & 7) << 2 };
			key.append(b == 0 ? "" : " ");
			for (int v : c) key.append((char) (v < 26 ? 'A' + v : '2' + v - 26));
		}
		return key.toString();
	}

	private static RawLicenseType raw(String value) throws Exception {
		return (RawLicenseType) JAXBContext.newInstance(RawLicenseType.class).createUnmarshaller()
				.unmarshal(new StringReader("<RawLicense>" + value + "</RawLicense>"));
	}

	@Test
	void keyDecodesToItsFieldsWithAndWithoutAnnotation() throws Exception {
		String key = buildKey(FIELDS);
		String fields = String.join("~", FIELDS) + "~";
		assertEquals(fields + " ", new OvKey4Crypto().decrypt(key));
		assertEquals(fields + "my note", new OvKey4Crypto().decrypt(key + " \"my note\""));
	}

	@Test
	void keyDecodesToALicense() throws Exception {
		String key = buildKey(FIELDS);
		License license = new OvKey4Crypto().decryptToLicense(raw(key + " \"my note\""));

		assertEquals(101, license.featureID);
		assertEquals(5, license.ltu);
		assertEquals(1800000000L, license.getExtExpiryDate());
		assertEquals("127.0.0.1", license.ipAddress);
		assertEquals(1700000000L, license.createdTime);
		assertEquals("2.5", license.featureVersion);
		assertEquals(25, license.getCapacity());
		assertEquals(25, license.getActualCapacity());
		assertEquals(1700000000L, license.getExtStartDate());
		assertEquals(List.of("cluster-a", "00-11-22-33-44-55", "host-1", "dev-1", "bundle"),
				List.of(license.clusterInfo, license.macAdd, license.hostID, license.deviceID, license.productBundle));
		assertEquals(30, license.ioDuration);
		assertTrue(license.bioStartFlag);
		assertEquals("PN-1", license.productNumber);
		assertEquals(4, license.encryptionType);
		assertEquals(2, license.passwordType);
		assertEquals("my note", license.annotation);
		assertEquals(License.LicenseFormat.OVKEY4, license.licenseFormat);
		assertTrue(license.valid);
		assertEquals(SignatureCalculator.signature(key), license.getLicenseID());
		assertTrue(license.rawLicense.contains("<RawLicense>" + key + " \"my note\"</RawLicense>"), license.rawLicense);
	}

	@Test
	void changedCharacterFailsTheChecksum() {
		String key = buildKey(FIELDS);
		String changed = key.substring(0, 10) + (key.charAt(10) == 'A' ? 'B' : 'A') + key.substring(11);
		assertThrows(ChecksumException.class, () -> new OvKey4Crypto().decrypt(changed));
	}

	@Test
	void keyOfUnusableLengthOrShapeIsRefused() {
		assertThrows(CryptoInputException.class, () -> new OvKey4Crypto().decrypt("AAAAAAAAAAAA"));
		assertThrows(CryptoInputException.class, () -> new OvKey4Crypto().decrypt("AAAAAAAA \"a\" b \"c\""));
	}

	@Test
	void licenseListIsMarshalledWithBothKinds() throws Exception {
		HPLicenseType hpLicense = (HPLicenseType) JAXBContext.newInstance(HPLicenseType.class).createUnmarshaller()
				.unmarshal(getClass().getResource("/license.xml"));
		LicenseList list = new LicenseList();
		list.getHPLicenseOrRawLicense().add(hpLicense);
		list.getHPLicenseOrRawLicense().add(raw("KEY"));

		StringWriter xml = new StringWriter();
		MarshallerFactory.getLicenseListMarshaller().marshal(list, xml);
		assertTrue(xml.toString().contains("<LicenseID>L-1</LicenseID>"), xml.toString());
		assertTrue(xml.toString().contains("<RawLicense>KEY</RawLicense>"), xml.toString());
		assertTrue(xml.toString().contains("\n    <HPLicense>"), xml.toString());

		xml = new StringWriter();
		MarshallerFactory.getHPLicenseMarshaller().marshal(hpLicense, xml);
		assertTrue(xml.toString().contains("<Location type=\"country\">DE</Location>"), xml.toString());
	}
}
