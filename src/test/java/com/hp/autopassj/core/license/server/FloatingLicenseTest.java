package com.hp.autopassj.core.license.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.TestKeys;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.core.LicenseModel;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.cp.CommProtocolHelper;
import com.hp.autopassj.exception.license.InvalidLicenseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FloatingLicenseTest {

	/** The 19 fields that every record starts with; type 101 is a concurrent licence. */
	private static List<String> fields(int type) {
		return new ArrayList<>(Arrays.asList(String.valueOf(type), "2", "Product", "Feature", "1.0", "25",
				"1700000000", "1800000000", "floating", "F1", "P1", "V1", "H1", "3600", "primary.example",
				"backup.example", "5814", "1", "LID-1"));
	}

	/** Encrypts a record as the license server does: LS ("1") unsigned, LS FIPS ("20") signed. */
	private static FloatingLicense read(String protocol, List<String> fields) throws Exception {
		String record = String.join("~", fields);
		String encrypted = protocol.equals("1") ? CommProtocolHelper.encrypt(record, List.of("1"))
				: CommProtocolHelper.encrypt(record, List.of("20"), Map.of("20", TestKeys.privateKey()));
		return new FloatingLicense(encrypted);
	}

	private static List<String> fips(int type, String... tail) {
		List<String> fields = fields(type);
		fields.addAll(List.of("info", "a1", "a2", "a3"));
		fields.addAll(List.of(tail));
		fields.add("SIG");
		return fields;
	}

	@Test
	void twentyFieldRecordThroughTheProtocolWithoutMajorVersion() throws Exception {
		List<String> fields = fields(ServerLicense.CONCURRENT_LICENSE);
		fields.add("SIG");
		FloatingLicense license = read("1", fields);

		assertEquals(101, license.licenseType);
		assertEquals(2, license.licenseModel);
		assertEquals("Feature", license.featureName);
		assertEquals(25, license.getCapacity());
		assertEquals(25, license.getActualCapacity());
		assertEquals(1700000000L, license.startDate);
		assertEquals(1800000000L, license.expiryDate);
		assertEquals(List.of("H1"), license.hostIds);
		assertEquals("primary.example", license.getServerHostName());
		assertEquals("backup.example", license.getRedundantServerHostName());
		assertEquals(5814, license.getServerPort());
		assertEquals(ServerLicense.HTTPS, license.getServerProtocol());
		assertEquals("LID-1", license.licenseId);
		assertEquals(SignatureCalculator.signature("LID-1"), license.licenseIdentifier);
		assertEquals("SIG", license.signature);
		assertNull(license.get_Attribute1());
		assertFalse(license.commuter);
		assertEquals(1700003600L, license.getExtExpiryDate());
	}

	@Test
	void twentyFourAndTwentySixFieldRecords() throws Exception {
		FloatingLicense license = read("20", fips(ServerLicense.CONCURRENT_LICENSE));
		assertEquals("info", license.additionalInfo);
		assertEquals("a3", license.get_Attribute3());
		assertTrue(license.isEnableSystemClockExpiration());

		List<String> fields = fips(ServerLicense.CONCURRENT_LICENSE, "false", "100");
		fields.set(17, "0");
		license = read("20", fields);
		assertEquals(ServerLicense.HTTP, license.getServerProtocol());
		assertFalse(license.isEnableSystemClockExpiration());
		assertEquals(100L, license.elapsedTicks);
	}

	@Test
	void withoutTheSystemClockTheExtendedPeriodRunsOnElapsedTicks() throws Exception {
		FloatingLicense license = read("20", fips(ServerLicense.CONCURRENT_LICENSE, "false", "100"));
		long now = System.currentTimeMillis() / 1000;
		assertTrue(Math.abs(license.getExtExpiryDate() - (now + 3500)) <= 1);
		assertTrue(Math.abs(license.getExtStartDate() - (now - 100)) <= 1);

		license.setElapsedTicks(400);
		assertEquals(500L, license.elapsedTicks);

		license.elapsedTicks = 0;
		assertTrue(Math.abs(license.getExtStartDate() - (now - 1)) <= 1);
	}

	@Test
	void commuterTypesKeepTheirDatesFromTheRecord() throws Exception {
		for (int type : new int[] { ServerLicense.COMMUTER_LICENSE, ServerLicense.REMOTE_COMMUTER_LICENSE }) {
			FloatingLicense license = read("20", fips(type, "false", "100"));
			assertTrue(license.commuter);
			assertEquals(1700003600L, license.getExtExpiryDate());
			assertEquals(1700000000L, license.getExtStartDate());
			license.setElapsedTicks(400);
			assertEquals(100L, license.elapsedTicks);
		}
	}

	@Test
	void wrongFieldCountOrBadNumberIsInvalid() {
		assertThrows(InvalidLicenseException.class, () -> read("1", fields(101)));
		assertThrows(InvalidLicenseException.class, () -> read("20", fips(101, "false")));
		List<String> badNumber = fips(101);
		badNumber.set(5, "many");
		assertThrows(InvalidLicenseException.class, () -> read("20", badNumber));
	}

	@Test
	void cloneCopiesTheDecodedLicense() throws Exception {
		FloatingLicense license = read("20", fips(ServerLicense.COMMUTER_LICENSE));
		FloatingLicense copy = (FloatingLicense) license.clone();
		assertNotSame(license, copy);
		assertEquals("primary.example", copy.getServerHostName());
		assertTrue(copy.commuter);
		assertEquals(25, copy.getCapacity());
	}

	@Test
	void trackerAndServerLicensesTakeCapacitiesAndIdOfALicense() {
		License license = new License();
		license.setCapacity(5);
		license.setActualCapacity(4);
		license.setLockedCapacity(1);
		license.setLicenseID("LID-2");

		ServerLicense server = new ServerLicense(license);
		assertEquals(5, server.getCapacity());
		assertEquals(4, server.getActualCapacity());
		assertEquals(1, server.getLockedCapacity());
		assertEquals("LID-2", server.licenseIdentifier);
	}

	@Test
	void everyLicenseModelHasItsName() {
		LicenseModel models = new LicenseModel();
		assertEquals(List.of("Seat", "Live Concurrent", "Commuter Concurrent", "All Concurrent", "Seat Live Concurrent",
				"Seat Concurrent Commuter", "Seat All Concurrent"),
				List.of(1, 2, 3, 4, 5, 6, 7).stream().map(models::getModel).toList());
	}
}
