package com.hp.autopassj;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * The test RSA key pair: test-key.pem and its certificate LicenseServer.cer (CN=LicenseServer).
 */
public final class TestKeys {

	public static final String CN = "LicenseServer";

	public static PrivateKey privateKey() throws Exception {
		try (InputStream in = TestKeys.class.getResourceAsStream("/test-key.pem")) {
			String pem = new String(in.readAllBytes()).replaceAll("-----[A-Z ]+-----|\\s", "");
			return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
		}
	}

	public static Certificate certificate() throws Exception {
		try (InputStream in = TestKeys.class.getResourceAsStream("/" + CN + ".cer")) {
			return CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}
}
