package com.hp.autopassj.cp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.common.util.Version;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The build runs the tests with cp.preferredProtocols=1,unknown (pom.xml).
 */
class CommunicationProtocolFactoryTest {

	@Test
	void registryHoldsBothProtocolsWithFipsAsDefault() throws Exception {
		assertEquals(List.of("20", "1"), List.copyOf(CommunicationProtocolFactory.getSupportedCommunicationProtocolsNames()));
		CommunicationProtocol fips = CommunicationProtocolFactory.getDefaultCommunicationProtocol();
		assertTrue(fips.isCommunicationProtocolFipsEnabled());
		assertSame(fips, CommunicationProtocolFactory.getCommunicationProtocol(new Version("2", "0")));
		assertSame(fips, CommunicationProtocolFactory.getCommunicationProtocol("20"));
	}

	@Test
	void preferenceListComesFromTheSystemPropertyWithoutUnknownNames() throws Exception {
		assertEquals(List.of("1"), List.copyOf(CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames()));
		CommunicationProtocol preferred = CommunicationProtocolFactory.getPreferredCommunicationProtocol();
		assertEquals("1", preferred.getEncryptionName());
		assertEquals(List.of(preferred), List.copyOf(CommunicationProtocolFactory.getPreferredCommunicationProtocols()));
		assertTrue(CommProtocolHelper.encrypt("data", null).startsWith("1."));
		assertTrue(CommProtocolHelper.encrypt("data", List.of("unknown", "20")).startsWith("20."));
	}

	@Test
	void unknownProtocolIsUnsupported() {
		assertThrows(UnsupportedEncodingException.class, () -> CommunicationProtocolFactory.getCommunicationProtocol("9"));
		assertThrows(UnsupportedEncodingException.class, () -> CommunicationProtocolFactory.getCommunicationProtocol(new Version("9", "9")));
	}

	@Test
	void compatibilityByProtocolAndByVersion() throws Exception {
		CommunicationProtocol ls = CommunicationProtocolFactory.getCommunicationProtocol("1");
		CommunicationProtocol fips = CommunicationProtocolFactory.getCommunicationProtocol("20");
		assertTrue(ls.isCompatible(CommunicationProtocolFactory.getCommunicationProtocol(new Version("", "1"))));
		assertFalse(ls.isCompatible(fips));
		assertFalse(fips.isCompatible(ls));
		assertTrue(ls.isCompatible("1.0"));
		assertFalse(ls.isCompatible("0.9"));
		assertTrue(fips.isCompatible("2.1"));
		assertFalse(fips.isCompatible("1.9"));
	}
}
