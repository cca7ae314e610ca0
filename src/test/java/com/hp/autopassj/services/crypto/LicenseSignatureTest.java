package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.TestKeys;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import unnamed.CryptoInputException;

class LicenseSignatureTest {

	private static CoreHPLicenseType license(String from, String to) throws Exception {
		try (InputStream in = LicenseSignatureTest.class.getResourceAsStream("/license.xml")) {
			String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(from, to);
			return (HPLicenseType) JAXBContext.newInstance(HPLicenseType.class).createUnmarshaller().unmarshal(new StringReader(xml));
		}
	}

	/** Signs the licence's serialisation, as the calculator builds it, with the test private key. */
	private static String sign(CoreHPLicenseType license) throws Exception {
		Method serialize = HPLicenseAsymmetricSignatureCalculator.class.getDeclaredMethod("serializeLicense", CoreHPLicenseType.class);
		serialize.setAccessible(true);
		String serialized = (String) serialize.invoke(new HPLicenseAsymmetricSignatureCalculator(), license);
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(TestKeys.privateKey());
		signer.update(serialized.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(signer.sign());
	}

	@Test
	void signedLicenseVerifiesAndFailsOnceAFieldChanges() throws Exception {
		CoreHPLicenseType license = license("", "");
		String signature = sign(license);
		HPLicenseAsymmetricSignatureCalculator calculator = new HPLicenseAsymmetricSignatureCalculator();
		PublicKey publicKey = TestKeys.certificate().getPublicKey();

		assertTrue(calculator.verify(license, signature, TestKeys.CN));
		assertTrue(calculator.verify(license, signature, publicKey));
		for (String[] change : new String[][] { { ">25<", ">26<" }, { ">gold<", ">silver<" }, { "\"ip\"", "\"mac\"" } }) {
			CoreHPLicenseType changed = license(change[0], change[1]);
			assertFalse(calculator.verify(changed, signature, TestKeys.CN), change[0]);
			assertFalse(calculator.verify(changed, signature, publicKey), change[0]);
		}
	}

	@Test
	void unknownKeyIdIsRefused() throws Exception {
		CoreHPLicenseType license = license("", "");
		String signature = sign(license);
		assertNull(PublicKeyCacheManager.getPublicKey("NoSuchKey"));
		assertThrows(CryptoInputException.class,
				() -> new HPLicenseAsymmetricSignatureCalculator().verify(license, signature, "NoSuchKey"));
	}

	@Test
	void asymmetricSignatureVerifiesWithCertificateKeyPairAndPublicKey() throws Exception {
		byte[] data = "data".getBytes();
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(TestKeys.privateKey());
		signer.update(data);
		byte[] signature = signer.sign();
		Certificate certificate = TestKeys.certificate();
		HPAsymmetricSignature verifier = new HPAsymmetricSignature();

		assertTrue(verifier.verify(certificate, signature, data));
		assertTrue(verifier.verify(new KeyPair(certificate.getPublicKey(), TestKeys.privateKey()), signature, data));
		assertFalse(verifier.verify(certificate.getPublicKey(), signature, "other".getBytes()));
		assertThrows(InvalidParameterException.class, () -> verifier.verify((Certificate) null, signature, data));
		assertThrows(InvalidParameterException.class, () -> verifier.verify((KeyPair) null, signature, data));
	}

	@Test
	void publicKeyUtilityReadsAnX509Certificate() throws Exception {
		X509Certificate certificate = (X509Certificate) PublicKeyUtility
				.getPublicCertificate(getClass().getResourceAsStream("/LicenseServer.cer"));
		assertEquals("CN=LicenseServer", certificate.getSubjectX500Principal().getName());
		assertEquals(certificate.getPublicKey(), PublicKeyUtility.getPublicKey(getClass().getResourceAsStream("/LicenseServer.cer")));
		assertEquals(certificate.getPublicKey(), PublicKeyCacheManager.getPublicKeyWithCN(TestKeys.CN));
		assertNull(PublicKeyUtility.getPublicKey(new ByteArrayInputStream("not a certificate".getBytes())));
	}
}
